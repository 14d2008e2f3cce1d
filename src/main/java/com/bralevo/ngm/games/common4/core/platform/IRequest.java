package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * An incoming platform message the game reacts to.
 */
public interface IRequest {

    boolean isApplicable(String classifier);

    void handle(JMObject<JMNode> request);
}
