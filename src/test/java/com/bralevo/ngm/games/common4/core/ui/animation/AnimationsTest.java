/*
 * Checks this package's interpolators, animations and handlers against a clock driven by hand,
 * where each Project.update advances time by the given number of milliseconds. In these checks,
 * the first update after start does not add to elapsed time: a 16 ms update followed by a 50 ms
 * update leaves a 100 ms animation at its midpoint. Most animations write through an
 * Animation.Value into the shared value slot. recorder appends start, end and cancel to log, so a
 * test can compare the order of callbacks.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AnimationsTest {

    private GameHarness harness;
    private final StringBuilder log = new StringBuilder();
    /**
     * A one-element array, so the anonymous Value classes can store the latest animated value.
     */
    private final float[] value = new float[1];

    @Before
    public void start() {
        harness = new GameHarness();
    }

    @After
    public void stop() {
        harness.stop();
    }

    private AnimationHandler recorder() {
        return new AnimationHandler() {
            @Override
            public void onStart() {
                log.append("start ");
            }

            @Override
            public void onEnd() {
                log.append("end ");
            }

            @Override
            public void onCancel() {
                log.append("cancel ");
            }
        };
    }

    /**
     * Builds an animation of the value slot to 100 over the given milliseconds. The result of in
     * is cast back to Animation.One because that call does not return this type statically.
     */
    private Animation.One one(float duration) {
        return (Animation.One) new Animation.One(new Animation.Value() {
            @Override
            public void set(float v) {
                value[0] = v;
            }
        }).to(100).in(duration);
    }

    /**
     * Moves a new widget from x 0 to 100 over 100 ms with the named interpolator and returns x
     * after 50 ms of animation time. The result is therefore 100 times the curve's value at 0.5.
     */
    private float halfwayX(String interpolator) {
        Widget box = Widgets.createAndSetupWidget(JMM.parse("{}"));
        Animations.createAndSetup(JMM.parse("{\"type\": \"move\", \"duration\": 100, \"interpolator\": \"" + interpolator
                + "\", \"to\": {\"x\": 100}}")).createAnimation(box).start();
        Project.update(16);
        Project.update(50);
        return box.x();
    }

    @Test
    public void symbolEasingsAreMirrorCurves() {
        float in = halfwayX("ease.in.symbol");
        // 0.5 raised to 2.2 is about 0.2176, giving x of about 21.76. The out curve mirrors it and
        // gives about 100 minus 21.76, which is 78.24.
        assertEquals(100 * Math.pow(0.5, 2.2), in, 0.01);
        assertEquals(100 - in, halfwayX("ease.out.symbol"), 0.01);
    }

    @Test
    public void bounceOnceAndLinearOutOvershootThenSettle() {
        Interpolator bounce = new BounceOnce();
        // Sampled points: BounceOnce is already at 1 at 0.7, peaks at 1.025 at 0.85, and settles
        // back to 1 at the end.
        assertEquals(1, bounce.interpolate(0.7f), 0.001);
        assertEquals(1.025f, bounce.interpolate(0.85f), 0.001);
        assertEquals(1, bounce.interpolate(1), 0.001);
        Interpolator out = new LinearOut(0.1f);
        // LinearOut(0.1) reaches 1.1 at 0.9 and comes back to 1 at 1.
        assertEquals(1.1f, out.interpolate(0.9f), 0.001);
        assertEquals(1, out.interpolate(1), 0.001);
        Interpolator clamped = new LinearOut(-1, 0);
        // The two-argument form gives 0.5 at 0.05 and 1 at the end.
        assertEquals(0.5f, clamped.interpolate(0.05f), 0.001);
        assertEquals(1, clamped.interpolate(1), 0.001);
    }

    @Test
    public void moveAccAnimationAcceleratesAndStopsAtItsEnd() {
        Animation move = new MoveAccAnimation(new Animation.Value() {
            @Override
            public void set(float v) {
                value[0] = v;
            }
        }).from(0).to(100).speed(0.1f).acc(0.001f);
        move.setAnimationHandler(recorder());
        move.start();
        Project.update(16);
        Project.update(200);
        // After 200 ms, speed 0.1 and acceleration 0.001 give 0.1 × 200 + 0.001 × 200 × 200 / 2 =
        // 20 + 20 = 40. At 400 ms the formula would give 120, so the value stops at the target
        // 100, the animation ends, and end is logged once after start.
        assertEquals(40, value[0], 0.01);
        assertTrue(move.isActive());
        Project.update(200);
        assertEquals(100, value[0], 0);
        assertEquals("start end ", log.toString());
    }

    @Test
    public void impatientAnimationsAreActiveFromStartToStop() {
        // Two 100 ms steps write the same slot one after the other. At 150 ms the second step is
        // halfway, at 50, and at 200 ms both are done and the value is 100.
        Animation sequence = new ImpatientSequence(one(100), one(100));
        sequence.start();
        // The sequence is already active right after start, before any update runs.
        assertTrue(sequence.isActive());
        Project.update(16);
        Project.update(150);
        assertEquals(50, value[0], 0.01);
        Project.update(50);
        assertFalse(sequence.isActive());
        assertEquals(100, value[0], 0);

        Animation child = one(100);
        Animation group = new ImpatientGroup(child);
        group.start();
        assertTrue(group.isActive());
        Project.update(16);
        group.stop();
        // Stopping the group leaves it INACTIVE and stops its child too.
        assertEquals(Animation.State.INACTIVE, group.getState());
        assertFalse(child.isActive());
    }

    @Test
    public void delayedHandlerFiresOnEveryThirdEnd() {
        final int[] finished = new int[1];
        // DelayedHandler(2) calls onFinish on every third end here. The three zero-length
        // animations end on the first update and trigger one call. The two 50 ms ones bring the
        // count of ends to five without a call. The sixth end triggers the second call.
        DelayedHandler handler = new DelayedHandler(2) {
            @Override
            public void onFinish() {
                finished[0]++;
            }
        };
        for (int i = 0; i < 5; i++) {
            // The first three animations get duration 0 and the last two get 50 ms.
            Animation animation = one(i < 3 ? 0 : 50);
            animation.setAnimationHandler(handler);
            animation.start();
        }
        Project.update(16);
        assertEquals(1, finished[0]);
        Project.update(50);
        assertEquals(1, finished[0]);
        Animation last = one(0);
        last.setAnimationHandler(handler);
        last.start();
        Project.update(16);
        assertEquals(2, finished[0]);
    }

    @Test
    public void handlerProxyForwardsToItsHandlerOrNothing() {
        Animation ended = one(0);
        ended.setAnimationHandler(new AnimationHandlerProxy(recorder()));
        ended.start();
        Animation canceled = one(100);
        canceled.setAnimationHandler(new AnimationHandlerProxy(recorder()));
        canceled.start();
        Project.update(16);
        canceled.stop();
        // The proxy passes start and end from the finished animation and start and cancel from the
        // stopped one on to its recorder, in that order.
        assertEquals("start end start cancel ", log.toString());
        Animation silent = one(10);
        // With a null handler the proxy forwards nothing. Restarting and stopping the animation
        // does not throw, and the animation ends up not animating.
        silent.setAnimationHandler(new AnimationHandlerProxy(null));
        silent.start();
        Project.update(16);
        silent.start();
        silent.stop();
        assertFalse(silent.isAnimating());
    }
}
