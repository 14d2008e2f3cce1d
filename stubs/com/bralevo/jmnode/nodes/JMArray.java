// Stand-in for the maker's JSON array node (com.bralevo.jmnode.nodes).
package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JMArray<T extends JMNode> implements JMNode, Iterable<T> {

    protected final List<JMNode> items = new ArrayList<>();

    @Override
    public Type nodeType() {
        return Type.ARRAY;
    }

    /** Adds a node, or wraps a String, Number, Boolean or null into a value node. */
    public void add(Object item) {
        items.add(item instanceof JMNode ? (JMNode) item : new JMValue(item));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Iterator<T> iterator() {
        return (Iterator<T>) new ArrayList<>(items).iterator();
    }

    /** Deep copy. */
    public JMArray<T> copy() {
        JMArray<T> copy = new JMArray<>();
        for (JMNode item : items) {
            copy.items.add(JMHelper.copy(item));
        }
        return copy;
    }

    /** JSON text. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < items.size(); i++) {
            sb.append(i > 0 ? "," : "").append(items.get(i));
        }
        return sb.append(']').toString();
    }
}
