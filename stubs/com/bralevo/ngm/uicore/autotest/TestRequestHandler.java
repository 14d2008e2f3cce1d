// Stand-in for the engine's TestRequestHandler (com.bralevo.ngm.uicore); answers one autotest request.
package com.bralevo.ngm.uicore.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public interface TestRequestHandler {
    JMObject<JMNode> handleRequest(JMObject<JMNode> request);
}
