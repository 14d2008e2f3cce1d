/*
 * Checks tween animations built from JSON configs by Animations.createAndSetup and bound to a
 * widget with createAnimation. run starts an animation and runs one 16 ms update. After that
 * update, instant steps at the head of a set have already applied, and timed steps count their
 * time from the following updates. The tests cover set sequences with property, move, resize,
 * config, sound, tickup and nested widget steps. They also cover async children, lookup paths,
 * clipped slides, anchor conversion between parent and root space, trackable state handlers, and
 * stopping sounds.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.layout.AnchorExLayout;
import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TweensTest {

    private GameHarness harness;

    @Before
    public void start() {
        harness = new GameHarness();
    }

    @After
    public void stop() {
        harness.stop();
    }

    /**
     * Converts single quotes to double quotes before parsing, so a value cannot contain a literal
     * single quote.
     */
    static JMObject<JMNode> cfg(String json) {
        return JMM.parse(json.replace('\'', '"'));
    }

    /**
     * Returns after one update, so the caller already sees the instant steps at the start of a
     * set.
     */
    private static Animation run(Widget widget, String tween) {
        Animation animation = Animations.createAndSetup(cfg(tween)).createAnimation(widget);
        animation.start();
        Project.update(16);
        return animation;
    }

    @Test
    public void tweensFromConfigsRunOnTheirWidget() {
        // The click sound is 500 ms long and is played by the set's sound step.
        Project.data().put("sounds", cfg("{'click':{'duration':500}}"));
        Panel box = Widgets.createAndSetupWidget(cfg("{'x':10,'width':100,'height':50,"
                + " 'animation':{'type':'set-props','visible':false},'children':[{'type':'label','id':'win'}]}"));
        Label win = box.lookup("win");
        // Sets 1000 as the amount the win-tickup step counts up to on this label. Halfway through
        // the 100 ms step, the label shows 500.
        TweenTickup.setupTickup(win, 1000);
        Animation animation = run(box, "{'type':'set','animations':["
                + "{'type':'set-props','opacity':0.5,'xform':{'tx':5},'clip':['10%','20%','30%','40%']},"
                + "{'type':'move','duration':100,'to':{'x':'200%'}},"
                + "{'type':'resize','duration':100,'to':{'x':300,'y':'50%'}},"
                + "{'type':'set-config','config':{'id':'moved'}},"
                + "{'type':'sound','action':'play','sound':'click'},"
                + "{'type':'set-widget','lookup':'win','animations':[{'type':'win-tickup','duration':100}]},"
                + "{'type':'tween-animation','action':'start'}]}");
        // The first step, set-props, has already applied: opacity 0.5 and tx 5.
        assertEquals(0.5f, box.getOpacity(), 0);
        assertEquals(5, box.transform().tx(), 0);
        // top and bottom from the height 50, right and left from the width 100
        Rectangle clip = (Rectangle) box.getClip();
        // 10% and 30% of height 50 give 5 and 15, and 20% and 40% of width 100 give 20 and 40. The
        // assertion reads them back as x, y, width and height, in that order.
        assertEquals(Arrays.asList(5f, 20f, 15f, 40f), Arrays.asList(clip.x(), clip.y(), clip.width(), clip.height()));
        Project.update(50);
        // The move target of 200% of width 100 is x 200. Halfway from x 10, the box is at 10 + 95
        // = 105.
        assertEquals(105, box.x(), 0.01);
        Project.update(150);
        // At 200 ms both 100 ms steps are over. The move ends at 200, and the resize leaves width
        // 300 and height 50% of 50, which is 25.
        assertEquals(200, box.x(), 0);
        assertEquals(300, box.prefWidth(-1), 0);
        assertEquals(25, box.prefHeight(-1), 0);
        Project.update(50);
        // The instant steps after the resize have run: the id is replaced, click is playing, and
        // the 100 ms tickup is halfway at 500.
        assertEquals("moved", box.getId());
        assertTrue(((Sound.Frame) Audio.getSound("click")).isPlaying());
        assertEquals(GameContext.formatAmount(500L), win.getText());
        Project.update(50);
        assertEquals(GameContext.formatAmount(1000L), win.getText());
        // The set has finished. Its last step starts the box's own set-props animation, which
        // hides the box only after one more update.
        assertFalse(animation.isAnimating());
        Project.update(16);
        assertFalse(box.isVisible());
    }

    @Test
    public void tweenAnimationStepKeepsItsDelayInASet() {
        Widget box = Widgets.createAndSetupWidget(cfg("{'animation':{'type':'set-props','opacity':0.2}}"));
        // The step keeps its 100 ms delay inside the set: opacity is unchanged at 50 ms and
        // becomes 0.2 once the delay has passed and one more update has run.
        run(box, "{'type':'set','animations':[{'type':'tween-animation','action':'start','delay':100}]}");
        Project.update(50);
        assertEquals(1, box.getOpacity(), 0);
        Project.update(100);
        Project.update(16);
        assertEquals(0.2f, box.getOpacity(), 0);
        Widget other = Widgets.createAndSetupWidget(cfg("{'animation':{'type':'set-props','opacity':0.4}}"));
        // With no action or delay given, the step still starts the widget's own animation.
        run(other, "{'type':'tween-animation'}");
        Project.update(16);
        assertEquals(0.4f, other.getOpacity(), 0);
    }

    @Test
    public void asyncChildrenRunWhileTheSequenceGoesOn() {
        Widget box = Widgets.createAndSetupWidget(cfg("{'width':100,'height':50}"));
        // The async wrapper lets the set move on without waiting. Opacity 0 is applied in the
        // first update and the set stops animating, while the move continues to x 50 at 50 ms and
        // x 100 at 100 ms.
        Animation animation = run(box, "{'type':'set','animations':[{'type':'async','animations':"
                + " [{'type':'move','duration':100,'to':{'x':100}}]},{'type':'set-props','opacity':0}]}");
        assertEquals(0, box.getOpacity(), 0);
        assertFalse(animation.isAnimating());
        Project.update(16);
        Project.update(50);
        assertEquals(50, box.x(), 0.01);
        Project.update(50);
        assertEquals(100, box.x(), 0);
    }

    @Test
    public void setWidgetFollowsItsLookupPath() {
        Scene<View> scene = new Scene<View>();
        scene.root().addChildren(Widgets.createAndSetupWidget(cfg("{'id':'a','children':[{'id':'x'}]}")),
                Widgets.createAndSetupWidget(cfg("{'id':'b'}")));
        Widget x = scene.root().lookup("x");
        // Lookups start from x. ../../b climbs from x to a, then to the root, then goes down to b.
        // #ROOT/a starts at the scene root. a/missing finds nothing, and its step then acts on x
        // itself.
        run(x, "{'type':'set','animations':["
                + "{'type':'set-widget','lookup':'../../b','animations':[{'type':'set-props','opacity':0.3}]},"
                + "{'type':'set-widget','lookup':'#ROOT/a','animations':[{'type':'set-props','opacity':0.6}]},"
                + "{'type':'set-widget','lookup':'a/missing','animations':[{'type':'set-props','opacity':0.9}]}]}");
        assertEquals(0.3f, scene.root().lookup("b").getOpacity(), 0);
        assertEquals(0.6f, scene.root().lookup("a").getOpacity(), 0);
        assertEquals(0.9f, x.getOpacity(), 0);
    }

    @Test
    public void slideAbsClipsTheSlideAndResumesACutSlide() {
        Widget box = Widgets.createAndSetupWidget(cfg("{'width':200,'height':100}"));
        // slide-abs to the left starts offset by the full width of 200 and ends at 0. At 50 ms, tx
        // is 100 and the clip takes in local x 50 but not 150.
        Animation show = run(box, "{'type':'slide-abs','dir':'left','duration':100}");
        assertEquals(200, box.transform().tx(), 0);
        Project.update(50);
        assertEquals(100, box.transform().tx(), 0.01);
        assertTrue(box.getClip().contains(50, 10));
        assertFalse(box.getClip().contains(150, 10));
        Project.update(50);
        assertFalse(show.isAnimating());
        assertEquals(0, box.transform().tx(), 0);
        // At the end the translation is back to 0 and the clip is removed.
        assertEquals(null, box.getClip());
        // A hide that starts at tx -50 only covers the remaining 150 of the 200 px. At 2 px per ms
        // that takes 75 ms, so the hide is still running at 74 ms and done at 75 ms, leaving the
        // box hidden.
        box.transform().setTranslation(-50, 0);
        Animation hide = run(box, "{'type':'slide-abs','dir':'left','show':false,'duration':100}");
        Project.update(74);
        assertTrue(hide.isAnimating());
        Project.update(1);
        assertFalse(hide.isAnimating());
        assertFalse(box.isVisible());
    }

    @Test
    public void anchorTweensMoveBetweenParentAndRootSpace() {
        // The anchor-ex parent, with left 500 on a 1000-wide stage, is 500 wide. Its relative
        // layout reads c's left 50 as 50%, which puts c at x 250.
        Stage.setSize(1000, 500);
        Scene<View> scene = new Scene<View>();
        scene.root().addChildren(Widgets.createAndSetupWidget(cfg("{'type':'anchor-ex','left':500,'top':0,'right':0,'bottom':0,"
                + " 'layout':{'type':'anchor-ex','relative':true},'children':[{'id':'c','top':0,'right':0,'bottom':0,'left':50}]}")));
        Stage.show(scene);
        Project.update(16);
        Widget c = scene.root().lookup("c");
        assertEquals(250, c.x(), 0);
        // local-to-abs keeps c where it is but states its left anchor against the root: (500 +
        // 250) out of 1000 gives 75.
        run(c, "{'type':'local-to-abs'}");
        assertTrue(AnchorExLayout.isAbsolute(c));
        assertEquals(75, AnchorLayout.getLeftAnchor(c).getValue().floatValue(), 0.01);
        assertEquals(250, c.x(), 0.01);
        // After abs-to-local, the left anchor is back to 50 in parent terms. The test then checks
        // x 125 at 50 ms. The anchor step ends with left 20, which is x 100 and width 500 − 100 =
        // 400.
        run(c, "{'type':'set','animations':[{'type':'abs-to-local','duration':100,'to':[0, 0, 0, 0]},"
                + " {'type':'anchor','duration':100,'to':{'left':20}}]}");
        assertFalse(AnchorExLayout.isAbsolute(c));
        assertEquals(50, AnchorLayout.getLeftAnchor(c).getValue().floatValue(), 0.01);
        Project.update(50);
        assertEquals(125, c.x(), 0.5);
        Project.update(150);
        assertEquals(20, AnchorLayout.getLeftAnchor(c).getValue().floatValue(), 0.01);
        assertEquals(100, c.x(), 0.5);
        assertEquals(400, c.width(), 0.5);
    }

    @Test
    public void trackableRunsItsStateHandlers() {
        // Handler config shared by both trackables: on-start, on-end and on-cancel each run a
        // set-props on the same widget.
        String handlers = "'animations':[{'type':'move','duration':100,'to':{'x':50}}],"
                + " 'on-start':{'type':'set-props','opacity':0.5},'on-end':{'type':'set-props','visible':false},"
                + " 'on-cancel':{'type':'set-props','disabled':true}";
        Widget box = Widgets.createAndSetupWidget(cfg("{'width':100,'height':50}"));
        // on-start applies at once. on-end hides the box only when the 100 ms move finishes, and
        // on-cancel never runs.
        run(box, "{'type':'trackable', " + handlers + "}");
        assertEquals(0.5f, box.getOpacity(), 0);
        Project.update(50);
        assertTrue(box.isVisible());
        Project.update(50);
        assertFalse(box.isVisible());
        assertFalse(box.isDisabled());

        Widget other = Widgets.createAndSetupWidget(cfg("{'width':100,'height':50}"));
        // With impatient set to true, the trackable is active straight after start with no update.
        // Stopping it runs on-cancel, which disables the widget.
        Animation impatient = Animations.createAndSetup(cfg("{'type':'trackable','impatient':true, " + handlers + "}")).createAnimation(other);
        impatient.start();
        assertEquals(0.5f, other.getOpacity(), 0);
        assertTrue(impatient.isActive());
        impatient.stop();
        assertTrue(other.isDisabled());
        assertFalse(impatient.isActive());
    }

    @Test
    public void soundTweenStopsItsSoundOrItsPool() {
        // Both sounds share the src music and last 500 ms.
        Project.data().put("sounds", cfg("{'a':{'src':'music','duration':500},'b':{'src':'music','duration':500}}"));
        Widget box = Widgets.createAndSetupWidget(cfg("{}"));
        // Two cycles keep a playing at 600 ms, past its 500 ms length.
        run(box, "{'type':'sound','action':'play','sound':'a','cycles':2}");
        Audio.getSound("b").play();
        Project.update(600);
        // Stopping b leaves a playing. The later stop_pool on b also stops a, which has the same
        // src here.
        run(box, "{'type':'sound','action':'stop','sound':'b'}");
        Sound.Frame a = (Sound.Frame) Audio.getSound("a");
        assertTrue(a.isPlaying());
        assertFalse(((Sound.Frame) Audio.getSound("b")).isPlaying());
        Audio.getSound("b").play();
        run(box, "{'type':'sound','action':'stop_pool','sound':'b'}");
        assertFalse(a.isPlaying());
        // A sound step with no action plays the sound.
        run(box, "{'type':'sound','sound':'a'}");
        assertTrue(a.isPlaying());
    }
}
