/*
 * Drives the game's custom widgets end to end. Each test builds a widget from a JSON config
 * through a registered type name and usually attaches it to an overlay scene's root. The harness
 * then runs frames so layout and animation advance, and pointer and key input goes in through
 * Events. Positions, state and callback order are checked afterwards. start must register the test
 * subclasses before any config names them, and stop resets the stage so overlays and size changes
 * do not carry into the next test. Handlers append tags to the shared heard list, whose order
 * several tests compare.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.layout.CenterHBoxLayout;
import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.utils.concurrent.Handler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class WidgetsTest {

    private GameHarness harness;
    private ParentWidget root;
    /**
     * Filled by record handlers and inline callbacks in the order they fire; a new list is made
     * for each test, so it starts empty.
     */
    private final List<Object> heard = new ArrayList<Object>();

    /**
     * Counts calls to onKeyPressed, so the key test can see whether a key reached this popup or
     * was taken by a modal one above it.
     */
    public static class KeyPopup extends PopupPanel {
        int pressed;

        @Override
        protected void onKeyPressed(KeyEvent event) {
            pressed++;
        }
    }

    public static class Controls extends ControlsPanel {
        @Override
        protected float configureControls() {
            // Only the "spin" child goes through configureControl, and the float it returns is
            // what this subclass reports.
            return configureControl(this.<Widget>lookup("spin"), true);
        }
    }

    /**
     * Returns "missing", which has no entry in the test config, between two real names, so the
     * merge test shows that an unknown name is passed over and that order decides which value
     * wins.
     */
    public static class ConfigPanel extends MergeConfigPanel {
        @Override
        protected List<String> getSelectedConfigs() {
            return Arrays.asList("wide", "missing", "tall");
        }
    }

    @Before
    public void start() {
        // The harness starts the example game and runs ten frames, so Stage and Project are live
        // before the overlay scene is added.
        harness = new GameHarness();
        Scene<View> scene = new Scene<View>();
        Stage.addOverlay(scene);
        root = scene.root();
        // Test code adds these names to Widgets for the JSON "type" keys used below; the other
        // types used in this class are looked up by name without being added here.
        Widgets.register("expanding", ExpandingPanel.class);
        Widgets.register("controls", ControlsPanel.class);
        Widgets.register("game-controls", Controls.class);
        Widgets.register("merge-state", MergeStatePanel.class);
        Widgets.register("merge-config", ConfigPanel.class);
        Widgets.register("key-popup", KeyPopup.class);
    }

    @After
    public void stop() {
        harness.stop();
        // Reset after the game stops, so sizes set by Stage.setSize and the added overlay scene do
        // not leak into later tests.
        Stage.reset();
    }

    private static <T extends Widget> T create(String json) {
        // Single quotes are swapped for double quotes so configs can be written inline without
        // escaping; a quote inside a text value would be swapped too.
        return Widgets.createAndSetupWidget(JMM.parse(json.replace('\'', '"')));
    }

    /**
     * Attaches the widget to the overlay root and runs one frame, so layout has run before any
     * position or hit test is checked; create alone leaves the widget detached.
     */
    private <T extends Widget> T shown(String json) {
        T widget = create(json);
        root.addChildren(widget);
        harness.frames(1);
        return widget;
    }

    /**
     * The handler ignores its event and only appends the tag, so tests compare which handlers
     * fired and in what order.
     */
    private <T extends Event> Handler<T> record(final Object what) {
        return new Handler<T>() {
            @Override
            public void handle(T event) {
                heard.add(what);
            }
        };
    }

    /**
     * Press and release at the same point, which widgets that act on release treat as a click.
     */
    private static void click(float x, float y) {
        Events.pointerStart(x, y);
        Events.pointerEnd(x, y);
    }

    @Test
    public void anchorExPanelLaysOutAgainOnStageResize() {
        // The absolute child anchors to the stage, not to the 400-wide panel. With a stage 1280
        // wide, right 0 and width 100 give x 1180.
        ParentWidget panel = shown("{'type':'anchor-ex','width':400,'height':200,'children':[{'absolute':true,'right':0,'top':0,'width':100,'height':40}]}");
        Widget child = panel.getChildren().get(0);
        assertEquals(1180, child.x(), 0);
        // After the resize and one frame the child is laid out again: 1000 − 100 = 900.
        Stage.setSize(1000, 720);
        harness.frames(1);
        assertEquals(900, child.x(), 0);
    }

    @Test
    public void sliderBarPicksIndexByClickAndDrag() {
        // The slider travels over 200 − 40 = 160 pixels across five values, four steps of 40 each,
        // so index 2 puts it at x 80.
        final SliderBar bar = shown("{'type':'slider-bar','width':200,'height':20,'values':[1,2,5,10,20],'slider':{'width':40,'height':20},'slider-insets':0,'index':2}");
        assertEquals(80, bar.getSlider().x(), 0);
        bar.addEventHandler(SliderBar.IndexSelected.class, new Handler<SliderBar.IndexSelected>() {
            @Override
            public void handle(SliderBar.IndexSelected event) {
                heard.add(event.getIndex());
            }
        }, false);
        // x 150 selects index 3, value 10, which fires the first IndexSelected. The drag that
        // follows ends at the far right: index 4, slider at x 160, value 20.
        click(150, 10);
        assertEquals(10, (int) bar.getValue());
        Events.pointerStart(130, 10);
        Events.pointerMove(200, 10);
        Events.pointerEnd(200, 10);
        assertEquals(Arrays.<Object>asList(3, 4), heard);
        assertEquals(160, bar.getSlider().x(), 0);
        assertEquals(20, (int) bar.getValue());
    }

    @Test
    public void sliderBarIndexBoundsAndValueRanges() {
        // In portrait the lowest index sits at the bottom. Index 0 puts the slider at y 200 − 40 =
        // 160, and the last index, 2, puts it at y 0.
        SliderBar bar = shown("{'type':'slider-bar','orientation':'portrait','width':20,'height':200,'values':[1,2,3],'slider':{'width':20,'height':40},'slider-insets':0}");
        assertEquals(160, bar.getSlider().y(), 0);
        bar.setIndex(2);
        assertEquals(0, bar.getSlider().y(), 0);
        // -1 and 3 both fall outside the three values and must throw.
        for (int bad : new int[] {-1, 3}) {
            try {
                bar.setIndex(bad);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        // With only two values left, index 2 no longer exists and is brought down to the last
        // index, 1.
        bar.setValues(new ArrayList<Integer>(Arrays.asList(7, 8)));
        assertEquals(1, (int) bar.getIndex());
        // Without slider-insets the travel is still 160 here: index 1 of four steps gives x 40.
        // After setValues with three values, the same index 1 is half the travel, so x 80.
        SliderBar plain = shown("{'type':'slider-bar','width':200,'height':20,'values':[1,2,5,10,20],'slider':{'width':40,'height':20},'index':1}");
        assertEquals(40, plain.getSlider().x(), 0);
        plain.setValues(new ArrayList<Integer>(Arrays.asList(1, 2, 3)));
        assertEquals(80, plain.getSlider().x(), 0);
        // Values built from min, max and step end with max when the step overshoots it: 0, 3, 6,
        // 9, then 10. When min equals max the list holds that single value.
        assertEquals(Arrays.asList(0, 3, 6, 9, 10), ((SliderBar) create("{'type':'slider-bar','min':0,'max':10,'step':3}")).getValues());
        assertEquals(Arrays.asList(5), ((SliderBar) create("{'type':'slider-bar','min':5,'max':5,'step':1}")).getValues());
    }

    @Test
    public void progressBarTakesItsLayoutTypeFromConfig() {
        // The "chbox" layout type is read from the config. Each child has ratio 1 at height 100,
        // so each is 100 wide, and the second child, aligned left, starts at x 100.
        ProgressBar bar = create("{'type':'progress-bar','width':300,'height':100,'progress':0.5,'layout':{'type':'chbox','alignment':'center-left'},'children':[{'ratio':1},{'ratio':1}]}");
        bar.layout();
        assertTrue(bar.getLayout() instanceof CenterHBoxLayout);
        assertEquals(100, bar.getChildren().get(1).x(), 0);
        assertEquals(0.5f, bar.getProgress(), 0);
    }

    private SelectTable table(String cell) {
        // Rows have ratio 4 in a landscape-biased vertical box 200 wide, so each row is 200 / 4 =
        // 50 tall and the 100-high table shows two rows at a time.
        return shown("{'type':'select-table','width':200,'height':100,'content':{'type':'pane','layout':'cvbox','bias':'landscape'},"
                + "'row':{'ratio':4,'layout':{'type':'chbox'}},'cell':" + cell + "}");
    }

    private static List<List<String>> rows(String... rows) {
        List<List<String>> data = new ArrayList<List<String>>();
        for (String row : rows) {
            data.add(Arrays.asList(row.split(",")));
        }
        return data;
    }

    @Test
    public void selectTableSelectsRowsAndScrollsWithItsBar() {
        SelectTable table = table("{'type':'label'}");
        ScrollBar bar = create("{'type':'scrollbar','width':10,'height':100,'children':[{'id':'slider'}]}");
        table.setScrollBar(bar);
        table.setData(rows("a,b", "c,d", "e,f"));
        harness.frames(1);
        assertEquals(0, table.getSelectedIndex());
        // y 75 falls in the second row (50 to 100).
        click(100, 75);
        assertEquals(1, table.getSelectedIndex());
        // the third row lies below the table's clip
        click(100, 125);
        assertEquals(1, table.getSelectedIndex());
        assertTrue(bar.isVisible());
        // Three 50-high rows make 150 of content against 100 visible, so the slider covers 100/150
        // of the bar.
        assertEquals(100f / 150, bar.getSliderRatio(), 0.001);
        // Dragging up 80 pixels would move the content to −80, but it stops at −50, where the
        // bottom of the 150 content meets the 100 view, and the slider then sits at position 1.
        Events.pointerStart(100, 90);
        Events.pointerMove(100, 10);
        Events.pointerEnd(100, 10);
        assertEquals(-50, table.content.y(), 0);
        assertEquals(1, bar.getSliderPos(), 0);
    }

    @Test
    public void selectTableRulesAndScrollBarClamping() {
        SelectTable table = table("{'children':[{'type':'label','id':'text'}]}");
        // The key "sliderRation" is used as written. Ratio 0.25 of a 200-wide bar gives a 50-wide
        // slider, and position 0.5 of the remaining 150 puts it at x 75.
        ScrollBar bar = create("{'type':'scrollbar','orientation':'landscape','width':200,'height':10,'sliderRation':0.25,'sliderPos':0.5,'children':[{'id':'slider'}]}");
        bar.layout();
        assertEquals(75, bar.lookup("slider").x(), 0);
        assertEquals(50, bar.lookup("slider").width(), 0);
        // Out-of-range values are clamped rather than rejected: position 2 becomes 1 and ratio −1
        // becomes 0.
        bar.setSliderPos(2);
        bar.setSliderRatio(-1);
        assertEquals(1, bar.getSliderPos(), 0);
        assertEquals(0, bar.getSliderRatio(), 0);
        table.setScrollBar(bar);
        table.setData(rows("a"));
        harness.frames(1);
        assertEquals("a", ((Label) table.content.lookup("text")).getText());
        // One row fits within the view, so the bar is hidden.
        assertFalse(bar.isVisible());
        click(100, 25);
        assertEquals(0, table.getSelectedIndex());
        // An index with no row leaves the table with no selection, read back as -1.
        table.setSelectedIndex(7);
        assertEquals(-1, table.getSelectedIndex());
        // Empty data hides the content pane, and new rows show it again.
        table.setData(rows());
        assertFalse(table.content.isVisible());
        table.setData(rows("b"));
        assertTrue(table.content.isVisible());
    }

    private static float mapX(Widget w, float x) {
        // Maps an x through the widget's own transform only, without its parents, so mirroring can
        // be checked at each level.
        return w.transform().transform(x, 0, new Point2D()).x();
    }

    @Test
    public void reversablePanelMirrorsItselfAndKeepsStaticChildren() {
        ReversePanel panel = shown("{'type':'reversable','width':300,'height':100,'left':10,'children':[{'tags':'static','width':50,'height':50},{'width':50,'height':50}]}");
        Widget fixed = panel.getChildren().get(0);
        panel.reverse();
        harness.frames(1);
        // The mirrored 300-wide panel maps x 10 to 300 − 10 = 290.
        assertEquals(290, mapX(panel, 10), 0);
        // The static child is flipped back within its own 50 width (50 − 10 = 40), so after both
        // flips it stays the right way round. The other child carries no flip of its own and maps
        // 10 to 10.
        assertEquals(40, mapX(fixed, 10), 0);
        assertEquals(10, mapX(panel.getChildren().get(1), 10), 0);
        assertFalse(panel.getDir().isLeft());
        // The left gap of 10 moves to the right edge: 1280 − 300 − 10 = 970.
        assertEquals(970, panel.x(), 0);
        panel.reverse();
        assertEquals(10, mapX(panel, 10), 0);
        assertEquals(10, mapX(fixed, 10), 0);
        // Reversing back restores the left anchor and clears the right anchor that reverse had
        // used.
        assertNull(AnchorLayout.getRightAnchor(panel));
    }

    @Test
    public void reversablePanelSlidesOutAndInAndRejectsVerticalDirs() {
        ReversePanel panel = shown("{'type':'reversable','width':300,'height':100,'children':[{'width':50,'height':50}]}");
        Widget child = panel.getChildren().get(0);
        panel.hide(500, new Runnable() {
            @Override
            public void run() {
                heard.add("hidden");
            }
        });
        // Five frames are only part of the 500 ms hide. The panel is already sliding to negative x
        // and its child no longer takes input.
        harness.frames(5);
        assertFalse(child.isInteractive());
        assertTrue(panel.transform().tx() < 0);
        panel.show(500, new Runnable() {
            @Override
            public void run() {
                heard.add("shown");
            }
        });
        // show starts from fully off screen at −300, its own width, even though the hide had not
        // finished.
        assertEquals(-300, panel.transform().tx(), 0);
        harness.frames(40);
        // Only "shown" is recorded, so the hide that show cut short never ran its callback. Forty
        // frames (640 ms) are enough to finish the 500 ms slide.
        assertEquals(Arrays.<Object>asList("shown"), heard);
        assertTrue(panel.isVisible() && child.isInteractive());
        assertEquals(0, panel.transform().tx(), 0);
        panel.hide(500, null);
        harness.frames(40);
        assertFalse(panel.isVisible());
        try {
            // Only horizontal directions are accepted; "up" makes create throw.
            create("{'type':'reversable','dir':'up'}");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void msButtonClicksOnPressAndShrinksWhilePressed() {
        MultistateButton button = shown("{'type':'ms-button','width':100,'height':50,'states':{'a':{},'b':{}}}");
        button.setOnClick(record("click"));
        Events.pointerStart(50, 25);
        // The click fires on press, not release, and the button shrinks to 0.9 while held.
        assertEquals(1, heard.size());
        assertEquals(0.9f, button.transform().scaleX(), 0.001);
        Events.pointerEnd(50, 25);
        assertEquals(1, heard.size());
        assertEquals(1, button.transform().scaleX(), 0);
        Events.pointerStart(50, 25);
        // Turning off interactions during a press restores scale 1 and offset 0 at once.
        Events.setInteractionsDisabled(true);
        assertEquals(1, button.transform().scaleX(), 0);
        assertEquals(0, button.transform().tx(), 0);
        Events.setInteractionsDisabled(false);
    }

    /**
     * Takes two button ids. The first button covers x 0 to 100 and the second x 200 to 300, both y
     * 0 to 50; the labels are also looked up by id.
     */
    private static final String POPUP = "'visible':false,'children':[{'type':'label','id':'text'},{'type':'button','id':'%s','width':100,'height':50},"
            + "{'type':'button','id':'%s','x':200,'width':100,'height':50},{'type':'label','id':'label.no'},{'type':'label','id':'label.yes'}]}";

    @Test
    public void confirmPopupRunsTheChosenCallbackAndBlocksWhatIsBelow() {
        ConfirmPopup popup = shown("{'type':'confirm-popup'," + String.format(POPUP, "button.no", "button.yes"));
        // A full-stage button under the popup shows whether clicks pass through.
        Widget below = shown("{'type':'button','width':1280,'height':720}");
        below.setOnClick(record("below"));
        popup.show("Sure?", this.<ActionEvent>record("yes"), this.<ActionEvent>record("no"));
        assertEquals("Sure?", ((Label) popup.get(ConfirmPopup.Control.TEXT)).getText());
        // While the popup is shown, a click outside its buttons reaches nothing below.
        click(600, 600);
        assertTrue(heard.isEmpty());
        // x 250 hits the second button, "button.yes", which runs the yes callback and hides the
        // popup.
        click(250, 25);
        assertFalse(popup.isVisible());
        click(600, 600);
        // A null text keeps the previous "Sure?" text, and x 50 hits "button.no".
        popup.show(null, null, this.<ActionEvent>record("no"));
        click(50, 25);
        assertEquals(Arrays.<Object>asList("yes", "below", "no"), heard);
        assertEquals("Sure?", ((Label) popup.get(ConfirmPopup.Control.TEXT)).getText());
    }

    @Test
    public void infoPopupClosesWithItsLatestCallback() {
        InfoPopup popup = shown("{'type':'info-popup'," + String.format(POPUP, "button.close", "other"));
        // The second show replaces the close callback but keeps the text from the first, so only
        // "latest" runs when x 50 hits "button.close".
        popup.show("Note", this.<ActionEvent>record("first"));
        popup.show(this.<ActionEvent>record("latest"));
        click(50, 25);
        assertFalse(popup.isVisible());
        assertEquals(Arrays.<Object>asList("latest"), heard);
        assertEquals("Note", ((Label) popup.get(InfoPopup.Control.TEXT)).getText());
    }

    @Test
    public void popupPanelTakesKeysOnReleaseAndModalOnesConsumeThem() {
        KeyPopup popup = shown("{'type':'key-popup','propagative':false,'width':100,'height':100}");
        KeyEvent press = new KeyEvent(KeyEvent.Action.PRESS);
        KeyEvent release = new KeyEvent(KeyEvent.Action.RELEASE);
        Events.key(press);
        Events.key(release);
        // One press and one release count one key press, and the non-modal popup does not consume
        // the release.
        assertEquals(1, popup.pressed);
        assertFalse(release.isConsumed());
        ConfirmPopup modal = shown("{'type':'confirm-popup'," + String.format(POPUP, "button.no", "button.yes"));
        // A confirm popup shown above takes the next release and consumes it, so the key popup's
        // count stays at 1.
        modal.show("?", null, null);
        release = new KeyEvent(KeyEvent.Action.RELEASE);
        Events.key(release);
        assertTrue(release.isConsumed());
        assertEquals(1, popup.pressed);
    }

    @Test
    public void togglePanelFlipsItsStateOnClick() {
        TogglePanel toggle = shown("{'type':'toggle-panel','width':50,'height':50,'states':{'off':{},'on':{}}}");
        // The state listed first, "off", is the starting state, and each click moves to the other
        // one.
        assertEquals("off", toggle.getState());
        click(25, 25);
        assertTrue(toggle.isSelected());
        assertEquals("on", toggle.getState());
        click(25, 25);
        assertEquals("off", toggle.getState());
    }

    @Test
    public void cbuttonStretchesItsLabelAddsContentAndAppliesStateConfigs() {
        // The content entry of unknown type "nope" is dropped, leaving the label and the icon as
        // the only two children. The "@S" map gives the opacity used while pressed and while
        // normal.
        CompositeButton button = shown("{'type':'cbutton','width':100,'height':40,'label':{'text':'Spin'},'content':[{'type':'nope'},{'id':'icon'}],"
                + "'@S':{'pressed':{'opacity':0.5},'normal':{'opacity':1}}}");
        Widget label = button.getChildren().get(0);
        assertEquals("Spin", label instanceof Label ? ((Label) label).getText() : null);
        // The label is stretched to the button's full 100 by 40.
        assertEquals(100, label.width(), 0);
        assertEquals(40, label.height(), 0);
        assertEquals(2, button.getChildren().size());
        Events.pointerStart(50, 20);
        assertEquals(0.5f, button.getOpacity(), 0);
        Events.pointerEnd(50, 20);
        assertEquals(1f, button.getOpacity(), 0);
    }

    /**
     * The box sits at x 250 and is 50 wide, inside which the toggle covers only the first 30.
     * Ratio 0.5 is what the controls panel adds for it.
     */
    private static final String TOGGLE_BOX = "{'id':'box','x':250,'ratio':0.5,'width':50,'height':100,'children':[{'type':'toggle','id':'toggle','width':30,'height':100}]}";

    @Test
    public void expandingPanelExpandsFromItsToggleContainer() {
        ExpandingPanel panel = shown("{'type':'expanding','width':300,'height':100,'children':[" + TOGGLE_BOX + "]}");
        Widget box = panel.lookup("box");
        // Collapsed, the panel is shifted by −250, so only the box shows, at screen x 0 to 50.
        assertEquals(-250, panel.transform().tx(), 0);
        // x 40 lies inside the box but past the 30-wide toggle, and it still starts the expansion.
        // The box takes no input until the animation ends after 70 frames (1120 ms).
        click(40, 50);
        assertTrue(panel.isExpanded());
        assertTrue(panel.isAnimating());
        assertFalse(box.isInteractive());
        harness.frames(70);
        assertEquals(0, panel.transform().tx(), 0.01);
        assertTrue(box.isInteractive());
        panel.minimize();
        harness.frames(70);
        assertEquals(-250, panel.transform().tx(), 0.01);
    }

    @Test
    public void controlsPanelSumsItsRatiosPerOrientation() {
        Widget none = shown("{'type':'controls','children':[" + TOGGLE_BOX + "]}");
        // The base panel with only the box is both hidden and left out of layout.
        assertFalse(none.isVisible() || none.isManaged());
        Widget panel = shown("{'type':'game-controls','children':[" + TOGGLE_BOX + ",{'id':'spin','ratio':2},{'tags':'spacers','ratio':0.25}]}");
        // In landscape the ratios add up: box 0.5 + spin 2 + spacers 0.25 = 2.75.
        assertEquals(2.75f, panel.getAspectRatio(), 0.001);
        Stage.setSize(720, 1280);
        // In portrait the box is hidden and left out of the sum: 2 + 0.25 = 2.25.
        assertEquals(2.25f, panel.getAspectRatio(), 0.001);
        assertFalse(((ParentWidget) panel).lookup("box").isVisible());
    }

    @Test
    public void mergeStatePanelBuildsStatesOnItsBaseAndShowsOnlyTheCurrent() {
        // Each state is merged onto "#base" and only the current state's widget is a child, placed
        // before the overlay. "a" comes first, so it is current at the start, and "c" has an
        // unknown type.
        MergeStatePanel panel = create("{'type':'merge-state','overlay':{'id':'O'},'states':{'#base':{'width':50,'opacity':0.5},"
                + "'a':{'id':'A','opacity':1},'b':{'id':'B'},'c':{'type':'nope'}}}");
        assertEquals("A O", panel.getChildren().get(0).getId() + " " + panel.getChildren().get(1).getId());
        panel.setState("b");
        Widget b = panel.getChildren().get(0);
        assertEquals("B", b.getId());
        // "b" takes width 50 and opacity 0.5 from the base. The overlay is not merged with the
        // base and keeps opacity 1.
        assertEquals(50, b.width(), 0);
        assertEquals(0.5f, b.getOpacity(), 0);
        assertEquals(1f, panel.<Widget>lookup("O").getOpacity(), 0);
    }

    @Test
    public void mergeConfigPanelMergesTheSelectedConfigsInOrder() {
        // The names "wide" then "tall" are merged over the panel's own config: width 200 comes
        // from wide, and height goes from 50 to 60 to 80. "narrow" is never selected.
        ParentWidget panel = create("{'type':'merge-config','height':50,'configs':{'wide':{'width':200,'height':60},'tall':{'height':80},'narrow':{'width':10}}}");
        assertEquals(200, panel.width(), 0);
        assertEquals(80, panel.height(), 0);
    }
}
