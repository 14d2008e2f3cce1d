/*
 * Checks when the GameDebug overlay appears and what its info label shows, using harnesses built
 * with or without the debug=true argument. Requests sent through the harness update the balance or
 * switch the game mode, and each test checks the overlay's text or instance afterwards.
 */
package com.bralevo.ngm.games.common4.core.ui.debug;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class GameDebugTest {

    private static final String SWITCH_TO_FUN = "{\"classifier\": \"ISwitchGameModeRequest\", \"mode\": \"FUN\"}";

    private GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    /**
     * True when any shown scene is a GameDebug.
     */
    private static boolean overlayShown() {
        for (Scene<?> scene : Stage.shownScenes()) {
            if (scene instanceof GameDebug) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void debugLaunchShowsTheGameValuesFollowingTheBalanceAndTheNewModeAfterASwitch() {
        harness = new GameHarness(new String[] {"debug=true"});
        GameDebug first = GameDebug.getInstance();
        assertTrue(Stage.shownScenes().contains(first));
        // The label's first four lines are game, version, mode and balance.
        assertTrue(first.info.getText().startsWith("game: example\nversion: 1.0\nmode: DEMO\nbalance: "));
        harness.send("{\"classifier\": \"IUpdateBalanceRequest\", \"amount\": 12.57}");
        // After the update, the balance line shows 12.57 as 12,57 €.
        assertEquals("balance: 12,57 €", first.info.getText().split("\n")[3]);
        harness.send(SWITCH_TO_FUN);
        GameDebug second = GameDebug.getInstance();
        // Switching mode replaces the overlay with a new instance whose text shows FOR_FUN for the
        // FUN request, and removes the old overlay from the stage.
        assertNotSame(first, second);
        assertFalse(Stage.shownScenes().contains(first));
        assertTrue(Stage.shownScenes().contains(second));
        assertTrue(second.info.getText().contains("mode: FOR_FUN"));
    }

    @Test
    public void overlayNeedsTheDebugFlagAndAllowDebug() {
        harness = new GameHarness();
        assertFalse(overlayShown());
        // The first harness is stopped before the second is built. The @After method then stops
        // the second.
        harness.stop();
        harness = new GameHarness(new String[] {"debug=true"});
        // Once allowDebug is cleared, the overlay is not shown after the mode switch, even with
        // debug=true.
        GameContext.config().setAllowDebug(false);
        harness.send(SWITCH_TO_FUN);
        assertFalse(overlayShown());
    }
}
