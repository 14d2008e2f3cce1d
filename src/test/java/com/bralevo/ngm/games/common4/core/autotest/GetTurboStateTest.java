/*
 * Checks that the autotest getTurboState request answers "false" by default, and "true" once the
 * turbo choice is stored and the settings are set up again.
 */
package com.bralevo.ngm.games.common4.core.autotest;

import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.project.Resources;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GetTurboStateTest {

    @Test
    public void turboStateAnswersTheStoredChoice() {
        GameHarness harness = new GameHarness();
        try {
            assertEquals("false", AutotestApi.handleRequest("getTurboState", new JMBasicObject()).getString("result"));
            Resources.storage().setItem("example_turbo", "true");
            GameContext.settings().setup();
            assertEquals("true", AutotestApi.handleRequest("getTurboState", new JMBasicObject()).getString("result"));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the game running for later
            // tests.
            harness.stop();
        }
    }
}
