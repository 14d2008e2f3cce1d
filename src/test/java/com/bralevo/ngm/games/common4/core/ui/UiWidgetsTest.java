/*
 * Exercises widgets built from JSON configs: a full-screen click listener, the custom message box
 * with timed and click-driven hiding, and a sprites group that drives its children's tweens. Each
 * test adds its widgets to the root of an overlay scene created in setup and runs one frame so
 * they are laid out. Clicks are sent as a pointer start and a pointer end at the same point.
 * Callbacks append labels to the shared heard list, whose final contents show which callbacks ran
 * and in what order.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.games.common4.core.ui.animation.widget.SpritesGroup;
import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UiWidgetsTest {

    private GameHarness harness;
    private ParentWidget root;
    /**
     * Collects labels from click handlers and from the runnables passed to show. JUnit builds a
     * new test instance for each test, so the list starts empty every time.
     */
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void start() {
        harness = new GameHarness();
        Scene<View> scene = new Scene<View>();
        Stage.addOverlay(scene);
        root = scene.root();
        // Maps the type name fullscreen, used in the first test's config, to FullScreenListener.
        Widgets.register("fullscreen", FullScreenListener.class);
    }

    @After
    public void stop() {
        harness.stop();
        // Resets the stage once the harness has stopped, dropping the overlays these tests add.
        Stage.reset();
    }

    private <T extends Widget> T shown(String json) {
        // Configs are written with single quotes and converted to double quotes before parsing, so
        // a literal single quote inside a value would be converted as well.
        T widget = Widgets.createAndSetupWidget(JMM.parse(json.replace('\'', '"')));
        root.addChildren(widget);
        // One frame runs before returning, so the widget is laid out before the test clicks on it
        // or animates it.
        harness.frames(1);
        return widget;
    }

    private Runnable record(final String what) {
        return new Runnable() {
            @Override
            public void run() {
                heard.add(what);
            }
        };
    }

    private static void click(float x, float y) {
        Events.pointerStart(x, y);
        Events.pointerEnd(x, y);
    }

    @Test
    public void fullScreenListenerCatchesClicksAnywhereWhileItsSceneIsFocused() {
        Widget listener = shown("{'type':'fullscreen'}");
        listener.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                heard.add("click");
            }
        });
        click(900, 600);
        // The click at 900,600 reaches the listener even though the listener reports itself as not
        // managed by its parent's layout.
        assertFalse(listener.isManaged());
        // Once a new overlay sits on top, the listener's scene is no longer focused, so the second
        // click is not recorded and heard keeps a single entry.
        Stage.addOverlay(new Scene<View>());
        click(900, 600);
        assertEquals(Arrays.asList("click"), heard);
    }

    @Test
    public void customMessageShowsForItsDurationAndHidesContent() {
        CustomMessageBox box = shown("{'type':'custom-message','visible':false,'show-duration':1000,'children':[{'type':'button','id':'btn.close','width':50,'height':50}]}");
        Widget content = shown("{'x':300,'width':10,'height':10}");
        box.addWidgetsToHide(content);
        // While the box is visible, the content registered through addWidgetsToHide is hidden.
        box.show(record("first"));
        assertTrue(box.isVisible());
        assertFalse(content.isVisible());
        harness.frames(50);
        // A second show while the box is still up replaces the pending callback and restarts the
        // timer. "first" is therefore never heard, the box is still visible 100 frames after the
        // first show, and it hides 20 frames later, running "second".
        box.show(record("second"));
        harness.frames(50);
        assertTrue(box.isVisible());
        harness.frames(20);
        assertFalse(box.isVisible());
        assertTrue(content.isVisible());
        box.show(record("third"));
        // A click inside the 50x50 button at btn.close hides the box at once and runs "third".
        click(25, 25);
        assertFalse(box.isVisible());
        box.show(record("dropped"));
        // Calling hide right after show closes the box without running its callback, so "dropped"
        // never appears.
        box.hide();
        assertEquals(Arrays.asList("second", "third"), heard);
    }

    @Test
    public void customMessageClosesOnClickOrSkipsItsShowAnimation() {
        CustomMessageBox box = shown("{'type':'custom-message','visible':false,'width':100,'height':100}");
        CustomMessageBox fixed = shown("{'type':'custom-message','visible':false,'clickable':false,'x':200,'width':100,'height':100}");
        box.show(record("closed"));
        fixed.show(record("fixed"));
        click(50, 50);
        // The box with clickable false ignores a click at 250,50, which lies inside its 200 to 300
        // span, and stays visible. Only the clickable box runs its callback.
        click(250, 50);
        assertEquals(Arrays.asList("closed"), heard);
        assertTrue(fixed.isVisible());
        CustomMessageBox sliding = shown("{'type':'custom-message','visible':false,'clickable':false,'skip-by-click':true,'width':100,'height':100,"
                + "'animation.show':{'type':'slide','duration':1000}}");
        sliding.show();
        harness.frames(10);
        float tx = sliding.transform().tx();
        assertTrue(tx > 0 && tx < 100);
        // With skip-by-click set, a click anywhere stops the slide part-way: the translation ten
        // frames later is the same as before the click, still between 0 and 100.
        click(900, 600);
        harness.frames(10);
        assertEquals(tx, sliding.transform().tx(), 0);
    }

    @Test
    public void spritesGroupStartsAndStopsItsChildrensTweens() {
        SpritesGroup group = shown("{'type':'sprites-group','children':[{'width':100,'height':10,'animation':{'type':'slide','duration':1000}}]}");
        Widget sprite = group.getChildren().get(0);
        // startTweenAnimation runs the slide configured on the child. stopTweenAnimation freezes
        // the child where it is, so tx does not change over the next ten frames.
        group.startTweenAnimation();
        harness.frames(10);
        float tx = sprite.transform().tx();
        assertTrue(tx > 0 && tx < 100);
        group.stopTweenAnimation();
        harness.frames(10);
        assertEquals(tx, sprite.transform().tx(), 0);
    }
}
