/*
 * Checks orientation handling and named widget states. Widgets read per-orientation overrides from
 * an "@O" block, and a landscape-only game pauses the project and GameContext while the stage is
 * portrait. "@S" blocks hold named states that ConfigStateManager applies to a widget and its
 * children.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrientationAndStatesTest {

    private static final String ORIENTED = "{'height':50,'@O':{'landscape':{'width':200},'portrait':{'width':100}}}";

    private GameHarness harness;

    @Before
    public void start() {
        harness = new GameHarness();
    }

    @After
    public void stop() {
        harness.stop();
    }

    private static JMObject<JMNode> cfg(String json) {
        return JMM.parse(json.replace('\'', '"'));
    }

    @Test
    public void landscapeGamePausesWhilePortrait() {
        // 720 x 1280 is portrait: the landscape-only game pauses, and the widget still takes its
        // landscape width of 200.
        Stage.setSize(720, 1280);
        Widget widget = Widgets.createAndSetupWidget(cfg(ORIENTED));
        assertEquals(200, widget.width(), 0);
        assertTrue(Project.isPaused());
        assertTrue(GameContext.getPauseProperty().getValue());
        // While paused, five frames leave the move at x 0. After the switch to landscape the
        // project resumes, and five frames bring x to 64 of the 100.
        Animations.createAndSetup(cfg("{'type':'move','duration':100,'to':{'x':100}}")).createAnimation(widget).start();
        harness.frames(5);
        assertEquals(0, widget.x(), 0);
        Stage.setSize(1280, 720);
        assertFalse(Project.isPaused());
        harness.frames(5);
        assertEquals(64, widget.x(), 0.01);
        assertEquals(200, widget.width(), 0);
    }

    @Test
    public void gameOfBothOrientationsSwitchesWidgetConfigs() {
        // With both orientations supported, portrait does not pause and the widget takes the
        // portrait width of 100. The switch to landscape re-applies 200 to the same widget.
        GameContext.config().setSupportedOrientation(GameConfiguration.SupportedOrientation.BOTH);
        Stage.setSize(720, 1280);
        assertFalse(Project.isPaused());
        Widget widget = Widgets.createAndSetupWidget(cfg(ORIENTED));
        assertEquals(100, widget.width(), 0);
        Stage.setSize(1280, 720);
        assertEquals(200, widget.width(), 0);
    }

    @Test
    public void stateConfigsApplyByName() {
        // "#default" either names the starting state ("off", opacity 0.5) or gives its config
        // inline (child hidden).
        ParentWidget parent = Widgets.createAndSetupWidget(cfg("{'@S':{'#default':'off','off':{'opacity':0.5},'on':{'opacity':1}},"
                + " 'children':[{'id':'c','@S':{'#default':{'visible':false},'on':{'visible':true}}}]}"));
        Widget child = parent.lookup("c");
        assertEquals(0.5f, parent.getOpacity(), 0);
        assertFalse(child.isVisible());
        // Applying "on" to the parent also applies the child's "on" state.
        ConfigStateManager.applyConfig("on", parent);
        assertEquals(1, parent.getOpacity(), 0);
        assertTrue(child.isVisible());
        // After "off" with false and then an unknown name, the parent is back at 0.5 while the
        // child stays visible; the unknown name changes nothing.
        ConfigStateManager.applyConfig("off", parent, false);
        ConfigStateManager.applyConfig("unknown", parent);
        assertEquals(0.5f, parent.getOpacity(), 0);
        assertTrue(child.isVisible());
    }
}
