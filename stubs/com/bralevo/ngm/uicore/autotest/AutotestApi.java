// Stand-in for the engine's AutotestApi (com.bralevo.ngm.uicore); autotest request handlers by name.
package com.bralevo.ngm.uicore.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.HashMap;
import java.util.Map;

public class AutotestApi {

    private static final Map<String, Class<? extends TestRequestHandler>> handlers = new HashMap<String, Class<? extends TestRequestHandler>>();

    public static void registerRequestHandler(String name, Class<? extends TestRequestHandler> handler) {
        handlers.put(name, handler);
    }

    /** Runs a new instance of the handler registered under name; null when none is. */
    public static JMObject<JMNode> handleRequest(String name, JMObject<JMNode> request) {
        Class<? extends TestRequestHandler> type = handlers.get(name);
        if (type == null) {
            return null;
        }
        try {
            return type.newInstance().handleRequest(request);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create test request handler " + type.getName(), e);
        }
    }
}
