/*
 * Checks the GameContext lifecycle: pausing freezes the engine clock, disposable handlers live
 * until a mode switch resets the game, and the back URL comes from launch parameters. destroy()
 * clears configs, handlers, the stage and the user, while pause and blockUI keep working
 * afterwards.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

public class GameContextTest {

    /**
     * A no-op configuration type, used only as a key for setConfig and config(Class).
     */
    public static class Extra implements Configurable<JMObject<JMNode>> {
        @Override
        public void setup(JMObject<JMNode> cfg) {
        }
    }

    private GameHarness harness;
    private int heard;
    /**
     * Counts GameResetEvent deliveries in heard.
     */
    private final Handler<GameResetEvent> counter = new Handler<GameResetEvent>() {
        @Override
        public void handle(GameResetEvent event) {
            heard++;
        }
    };

    @After
    public void stop() {
        // The back-URL test runs without a harness, and the destroy test stops and nulls its own.
        // Resuming afterwards keeps a paused context from carrying into the next test.
        if (harness != null) {
            harness.stop();
        }
        GameContext.resume();
    }

    @Test
    public void pauseStopsTheEngineAndShowsInThePauseProperty() {
        harness = new GameHarness();
        float time = Project.clock().time();
        GameContext.pause();
        // Three frames while paused leave the clock where it was; one frame after resume adds the
        // 16 ms frame step.
        harness.frames(3);
        assertTrue(GameContext.getPauseProperty().getValue());
        assertEquals(time, Project.clock().time(), 0);
        GameContext.resume();
        harness.frames(1);
        assertFalse(GameContext.getPauseProperty().getValue());
        assertEquals(time + 16, Project.clock().time(), 0);
    }

    @Test
    public void disposableHandlersHearEventsUntilTheModeSwitchResets() {
        harness = new GameHarness();
        GameContext.addDisposableHandler(GameResetEvent.class, counter);
        // The mode-switch request delivers one reset event to the handler and then disposes it, so
        // a later event and reset() add nothing.
        harness.send("{\"classifier\":\"ISwitchGameModeRequest\",\"mode\":\"FUN\"}");
        assertEquals(1, heard);
        Events.fire(new GameResetEvent());
        GameContext.reset();
        assertEquals(1, heard);
    }

    @Test
    public void backUrlPrefersBackUnderscoreUrl() {
        // back_url wins when both are given; with neither, the result is null.
        Project.start(new GameClient("back_url=a", "backUrl=b"));
        assertEquals("a", GameContext.getBackUrl());
        Project.start(new GameClient("backUrl=b"));
        assertEquals("b", GameContext.getBackUrl());
        Project.start(new GameClient());
        assertNull(GameContext.getBackUrl());
    }

    @Test
    public void configsAreKeptOnePerTypeUntilDestroy() {
        harness = new GameHarness();
        GameConfiguration config = GameContext.config();
        Extra first = new Extra(), second = new Extra();
        assertNull(GameContext.config(Extra.class));
        // A second setConfig for the same type replaces the first. The GameConfiguration set up by
        // the harness is held under its own class.
        GameContext.setConfig(Extra.class, first);
        GameContext.setConfig(Extra.class, second);
        assertSame(second, GameContext.config(Extra.class));
        assertSame(config, GameContext.config(GameConfiguration.class));
        BooleanProperty pause = GameContext.getPauseProperty();
        GameContext.pause();
        // blockUI() puts the wait screen on top of the stage.
        GameContext.blockUI();
        assertSame(GameContext.waitScreen(), Stage.top());
        GameContext.addDisposableHandler(GameResetEvent.class, counter);
        // destroy() drops the disposable handlers, the stage top, every config and the user.
        GameContext.destroy();
        Events.fire(new GameResetEvent());
        assertEquals(0, heard);
        assertNull(Stage.top());
        assertNull(GameContext.config(Extra.class));
        assertNull(GameContext.config());
        assertNull(GameContext.user());
        // After destroy, blockUI and pause still run, and pause uses a fresh property that reads
        // true.
        GameContext.blockUI();
        GameContext.pause();
        assertNotSame(pause, GameContext.getPauseProperty());
        assertTrue(GameContext.getPauseProperty().getValue());
        // Stopped and nulled here, so stop() does not stop it a second time.
        harness.stop();
        harness = null;
    }
}
