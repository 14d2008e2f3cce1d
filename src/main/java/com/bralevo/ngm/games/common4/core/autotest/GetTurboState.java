/*
 * Answers an autotest request by returning an object whose "result" field holds the text "true" or
 * "false" for the current turbo setting; the request itself is ignored.
 */
package com.bralevo.ngm.games.common4.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetTurboState implements TestRequestHandler {
	@Override
	public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
		return new JMBasicObject("result",
				new JMText(String.valueOf(GameContext.settings().isTurbo())));
	}
}
