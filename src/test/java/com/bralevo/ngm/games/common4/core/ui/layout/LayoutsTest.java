/*
 * Checks the chbox, cvbox and anchor-ex layouts by building a parent from a JSON config, running
 * one layout pass, and comparing each child's position and size. In these configs a chbox or cvbox
 * child's ratio is its width over its height. When the children's preferred total exceeds the
 * available length, they shrink by one common factor. anchor-ex children marked absolute are
 * placed against the root, which exists only when the parent has been given a scene.
 */
package com.bralevo.ngm.games.common4.core.ui.layout;

import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class LayoutsTest {

    private GameHarness harness;

    @Before
    public void start() {
        harness = new GameHarness();
    }

    @After
    public void stop() {
        harness.stop();
    }

    private static ParentWidget laidOut(String json, boolean root) {
        ParentWidget parent = Widgets.createAndSetupWidget(JMM.parse(json.replace('\'', '"')));
        if (root) {
            // Only parents given a scene act as a root for absolute anchor-ex children. The
            // detached-tree checks pass false.
            parent.setScene(new Scene<View>());
        }
        parent.layout();
        return parent;
    }

    private static void assertBox(Widget w, float x, float y, float width, float height) {
        // Compares a single string, so a failure shows all four numbers at once.
        assertEquals(x + " " + y + " " + width + "x" + height, w.x() + " " + w.y() + " " + w.width() + "x" + w.height());
    }

    private static Widget child(ParentWidget parent, int index) {
        return parent.getChildren().get(index);
    }

    @Test
    public void chboxCentersARowOfRatioSlots() {
        // At height 100, ratios 1 and 2 give widths 100 and 200. Their 300 total is centred in
        // 400, so the row starts at 50. The unmanaged child stays at zero size.
        ParentWidget box = laidOut("{'width':400,'height':100,'layout':'chbox','children':[{'ratio':1},{'ratio':2},{'ratio':1,'managed':false}]}", false);
        assertBox(child(box, 0), 50, 0, 100, 100);
        assertBox(child(box, 1), 150, 0, 200, 100);
        assertBox(child(box, 2), 0, 0, 0, 0);
    }

    @Test
    public void cvboxCentersAColumnOfRatioSlots() {
        // In a column of width 100, heights are width over ratio, 100 and 50. The 150 total is
        // centred in 400, starting at y 125.
        ParentWidget box = laidOut("{'width':100,'height':400,'layout':'cvbox','children':[{'ratio':1},{'ratio':2}]}", false);
        assertBox(child(box, 0), 0, 125, 100, 100);
        assertBox(child(box, 1), 0, 225, 100, 50);
    }

    @Test
    public void anchorExPlacesAbsoluteChildrenAgainstTheRoot() {
        ParentWidget root = laidOut("{'width':1000,'height':500,'children':[{'left':100,'top':50,'width':400,'height':200,'layout':'anchor-ex',"
                + "'children':[{'left':20,'right':30,'top':0,'bottom':0},{'absolute':true,'right':10,'top':5,'width':100,'height':40}]}]}", true);
        ParentWidget box = (ParentWidget) child(root, 0);
        assertBox(child(box, 0), 20, 0, 350, 200);
        // The absolute child's x is root width 1000 − right 10 − width 100 = 890, minus the box's
        // left 100, giving 790. Its y is top 5 minus the box's top 50, giving -45. The anchored
        // child spans 400 − 20 − 30 = 350.
        assertBox(child(box, 1), 790, -45, 100, 40);
    }

    @Test
    public void chboxShrinksProportionallyAndMeasuresLabels() {
        ParentWidget box = laidOut("{'width':400,'height':100,'layout':{'type':'chbox','alignment':'bottom-center'},"
                + "'children':[{'ratio':3},{'type':'label','text':'abcd'}]}", false);
        // Ratio 3 at height 100 wants width 300. The result 240 is 300 × 0.8, so the row wanted
        // 500 and the label measured 100. After shrinking, the height is 240 / 3 = 80, aligned to
        // the bottom at y 20, and the label follows at x 240.
        assertBox(child(box, 0), 0, 20, 240, 80);
        assertEquals(240, child(box, 1).x(), 0);
        ParentWidget free = laidOut("{'layout':'chbox','insets':[0,5],'children':[{'ratio':3},{'ratio':2}]}", false);
        // For height 100, ratios 3 and 2 want 300 + 200, plus an inset of 5 on each side, giving
        // 510.
        assertEquals(510, free.prefWidth(100), 0);
    }

    @Test
    public void chboxContentOffsetIsClampedButAlignmentOffsetIsNot() {
        String row = "{'width':400,'height':100,'layout':{'type':'chbox','alignment':'center-left','content-offset':'%s','alignment-offset':'-10'},'children':[{'ratio':3}]}";
        // The ratio-3 child is 300 wide in this 400 row, which leaves 100 px of slack for the
        // offsets.
        assertEquals(60, child(laidOut(String.format(row, "50"), false), 0).x(), 0);
        assertEquals(-40, child(laidOut(String.format(row, "-50"), false), 0).x(), 0);
    }

    @Test
    public void cvboxShrinksProportionallyAndAppliesOffsets() {
        ParentWidget box = laidOut("{'width':100,'height':400,'layout':{'type':'cvbox','alignment':'top-right'},'children':[{'ratio':0.25},{'ratio':1}]}", false);
        // Ratios 0.25 and 1 at width 100 want heights 400 and 100. The 500 total shrinks by 0.8 to
        // 320 and 80, widths become 80, and right alignment puts x at 20.
        assertBox(child(box, 0), 20, 0, 80, 320);
        assertBox(child(box, 1), 20, 320, 80, 80);
        String column = "{'width':150,'height':400,'layout':{'type':'cvbox','alignment':'top-center','content-offset':'%s','alignment-offset':'-10'},'children':[{'ratio':0.5}]}";
        assertEquals(60, child(laidOut(String.format(column, "50"), false), 0).y(), 0);
        assertEquals(-40, child(laidOut(String.format(column, "-50"), false), 0).y(), 0);
    }

    @Test
    public void chboxAndCvboxKeepAShrunkRowInsideTheInsets() {
        // Inside insets of 20, 400 px are left. Lengths 200, 200 and 100 shrink by 0.8 to 160, 160
        // and 80, placed from 20 at steps of 160.
        ParentWidget row = laidOut("{'width':440,'height':100,'insets':[0,20],'layout':'chbox','children':[{'ratio':2},{'ratio':2},{'ratio':1}]}", false);
        ParentWidget column = laidOut("{'width':100,'height':440,'insets':[20,0],'layout':'cvbox','children':[{'ratio':0.5},{'ratio':0.5},{'ratio':1}]}", false);
        for (int i = 0; i < 3; i++) {
            assertEquals(20 + 160 * i, child(row, i).x(), 0);
            assertEquals(20 + 160 * i, child(column, i).y(), 0);
        }
    }

    @Test
    public void anchorExAbsoluteFlagPercentagesAndDetachedTrees() {
        ParentWidget root = laidOut("{'width':1000,'height':500,'children':[{'left':100,'top':50,'width':400,'height':200,'layout':{'type':'anchor-ex','absolute':true},"
                + "'children':[{'left':'10%','top':0,'width':50,'height':50},{'absolute':false,'left':'10%','top':0,'width':50,'height':50}]}]}", true);
        ParentWidget box = (ParentWidget) child(root, 0);
        // The layout's absolute flag makes children absolute unless they set absolute to false.
        // 10% of the root's 1000 is 100, minus the box's left 100, giving 0. Top 0 minus 50 gives
        // -50. The child that opts out uses 10% of the 400 box, which is 40.
        assertBox(child(box, 0), 0, -50, 50, 50);
        assertBox(child(box, 1), 40, 0, 50, 50);
        ParentWidget detached = laidOut("{'layout':'anchor-ex','width':400,'height':200,'children':[{'x':7,'y':8,'left':20,'width':10,'height':10}]}", false);
        // Without a scene there is no root, and the child keeps its own x 7 and y 8 despite left
        // 20.
        assertBox(child(detached, 0), 7, 8, 10, 10);
        try {
            // An absolute value given as an object rather than a boolean is rejected with
            // IllegalArgumentException.
            laidOut("{'layout':'anchor-ex','children':[{'absolute':{}}]}", false);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void anchorExFitsAspectRatiosByAlignmentAndBias() {
        ParentWidget root = laidOut("{'width':400,'height':200,'layout':'anchor-ex','children':["
                + "{'left':0,'right':0,'top':0,'bottom':0,'ratio':4,'alignment':'center'},"
                + "{'left':0,'right':0,'top':0,'bottom':0,'ratio':1,'alignment':'bottom-right'},"
                + "{'left':0,'right':0,'top':0,'ratio':4,'bias':'landscape'}]}", true);
        // Each ratio is fitted inside the anchored 400x200 area. Ratio 4 gives 400x100, centred at
        // y 50. Ratio 1 gives 200x200, pushed right to x 200. With no bottom anchor and a
        // landscape bias, the full width of 400 sets the height to 100 at the top.
        assertBox(child(root, 0), 0, 50, 400, 100);
        assertBox(child(root, 1), 200, 0, 200, 200);
        assertBox(child(root, 2), 0, 0, 400, 100);
    }
}
