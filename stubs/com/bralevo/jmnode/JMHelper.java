// Stand-in for the maker's JMHelper (com.bralevo.jmnode): node kind checks and deep copy.
package com.bralevo.jmnode;

import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;

public class JMHelper {

    /** True for a missing node (Java null) and for a JSON null value. */
    public static boolean isNull(JMNode node) {
        return node == null || (node instanceof JMValue && ((JMValue) node).isNull());
    }

    public static boolean isObject(JMNode node) {
        return node instanceof JMObject;
    }

    public static boolean isArray(JMNode node) {
        return node instanceof JMArray;
    }

    public static boolean isValue(JMNode node) {
        return node instanceof JMValue;
    }

    /** The node as a value, null when it is not one. */
    public static JMValue asValue(JMNode node) {
        return node instanceof JMValue ? (JMValue) node : null;
    }

    /** Deep copy of objects and arrays; values are immutable and shared. */
    public static JMNode copy(JMNode node) {
        if (node instanceof JMObject) {
            return ((JMObject<?>) node).copy();
        }
        if (node instanceof JMArray) {
            return ((JMArray<?>) node).copy();
        }
        return node;
    }
}
