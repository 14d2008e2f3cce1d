/*
 * validate throws UnsupportedOperationException on every call, whatever config it is given.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class ConfigValidator {

    public boolean validate(JMObject<JMNode> config) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
