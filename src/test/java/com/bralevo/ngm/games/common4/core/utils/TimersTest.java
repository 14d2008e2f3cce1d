/*
 * Checks load gating and timers. BaseResourcesHelper keeps the wait screen on top until every
 * requested group has loaded and only then runs its callback. ControlledTimer leaves paused time
 * out of its delays. The tick handlers measure only time from their own start and drop pending
 * timers on reset. The counter callback also asserts that the wait screen is no longer on top when
 * it runs.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Loader;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.views.View;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import playn.core.util.Clock;

import static org.junit.Assert.*;

public class TimersTest {

    private GameHarness harness;
    private int runs;
    private float value;

    private final Runnable counter = new Runnable() {
        @Override
        public void run() {
            runs++;
            // Fails the test if a callback runs while loading still blocks the screen.
            assertNotSame(GameContext.waitScreen(), Stage.top());
        }
    };

    @Before
    public void start() {
        harness = new GameHarness();
    }

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void groupLoadingKeepsTheUiBlockedUntilTheSceneIsLoaded() {
        BaseResourcesHelper helper = new BaseResourcesHelper();
        helper.setLoader(new Scene<View>().getLoader());
        helper.load("main", counter);
        // load shows the wait screen at once, and the callback waits for the scene loader to
        // finish on the next frame.
        assertSame(GameContext.waitScreen(), Stage.top());
        assertEquals(0, runs);
        harness.frames(1);
        assertEquals(1, runs);
    }

    @Test
    public void severalGroupsReleaseOnlyAfterTheLastFinishes() {
        final List<SceneLoadHandler> loads = new ArrayList<SceneLoadHandler>();
        BaseResourcesHelper helper = new BaseResourcesHelper();
        // This stub only stores each handler, so the test decides when each group finishes.
        helper.setLoader(new Loader<Scene>() {
            @Override
            public void loadByGroup(String group, SceneLoadHandler handler) {
                loads.add(handler);
            }

            @Override
            public Info getInfo() {
                return null;
            }
        });
        helper.load(counter, "a", "b");
        // With "b" still pending after "a" finishes, the wait screen stays and the callback has
        // not run.
        loads.get(0).onFinish(null);
        assertEquals(0, runs);
        assertSame(GameContext.waitScreen(), Stage.top());
        loads.get(1).onFinish(null);
        assertEquals(1, runs);
    }

    @Test
    public void controlledTimerSkipsEveryPause() {
        Clock.Source clock = new Clock.Source(16);
        ControlledTimer timer = new ControlledTimer(clock);
        timer.after(100, counter);
        // Only the 60 ms before the first pause and the last 40 ms count: 60 + 40 = 100 reaches
        // the delay. The 100 ms passed while paused would have fired it early.
        clock.update(60);
        timer.update(timer.now());
        timer.pause();
        clock.update(50);
        timer.update(timer.now());
        timer.pause();
        clock.update(50);
        // Two resumes follow the two pauses before the clock counts again.
        timer.resume();
        timer.resume();
        timer.update(timer.now());
        assertEquals(0, runs);
        clock.update(40);
        timer.update(timer.now());
        assertEquals(1, runs);
    }

    @Test
    public void tickHandlersCountOnlyTimeSinceTheirCreation() {
        TimerTickHandler timers = new TimerTickHandler();
        AnimatedTickHandler animations = new AnimatedTickHandler();
        Project.addTickHandler(timers);
        Project.addTickHandler(animations);
        // The harness ran ten frames before these handlers were added, yet they count from zero:
        // after one 16 ms frame the 20 ms delay has not passed, and after two (32 ms) it has.
        timers.getTimer().after(20, counter);
        new Animation.One(new Animation.Value() {
            @Override
            public void set(float v) {
                value = v;
            }
        }).from(0f).to(1f).in(64).start(animations.getAnimator());
        harness.frames(1);
        assertEquals(0, runs);
        harness.frames(1);
        assertEquals(1, runs);
        // 0.25 is 16 of the 64 ms animation.
        assertEquals(0.25f, value, 0.01f);
        timers.getTimer().every(16, counter);
        // reset drops the repeating task just added, so the four frames after it add no runs. The
        // 64 ms animation is not stopped and reaches 1.
        timers.reset();
        harness.frames(4);
        assertEquals(1, runs);
        assertEquals(1f, value, 0);
    }
}
