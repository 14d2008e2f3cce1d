/*
 * Stores per-widget state configurations and re-applies them on demand. A lifecycle listener
 * registered in the constructor sees every widget setup; when a config holds an "@S" object, it
 * keeps that object on the widget as a property and merges the default state into the config being
 * set up. Later, applyConfig looks up a named state in the stored object and runs setup with it,
 * walking children depth-first.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;

import java.util.List;

public class ConfigStateManager {

    public static final String CFG_KEY = "@S";
    public static final String CFG_DEFAULT = "#default";

    private StateLifecycleListener widgetsListener;

    public ConfigStateManager() {
        // The listener comes from an overridable factory before registration, so subclasses can
        // supply their own StateLifecycleListener.
        widgetsListener = createWidgetsListener();
        Widgets.getLifecycleDispatcher().addListener(widgetsListener);
    }

    public void shutdown() {
        if (widgetsListener != null) {
            Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
        }
    }


    protected StateLifecycleListener createWidgetsListener() {
        return new StateLifecycleListener();
    }

    public static void applyConfig(String state, Widget w) {
        applyConfig(state, w, true);
    }

    public static void applyConfig(String state, Widget w, boolean processChildren) {
        if (w != null) {
            JMObject<JMNode> sConf = (JMObject<JMNode>) w.getProperty(CFG_KEY);
            // A widget never set up with an "@S" block, or whose block lacks this state, is left
            // unchanged, but its children are still visited.
            if (sConf != null && sConf.contains(state)) {
                w.setup(JMM.toObject(sConf.get(state)));
            }
            if (processChildren && w instanceof ParentWidget) {
                for (Widget child : ((ParentWidget) w).getChildren()) {
                    applyConfig(state, child, processChildren);
                }
            }
        }
    }

    public static void applyConfig(String state, List<? extends Widget> widgets, boolean processChildren) {
        if (widgets != null) {
            for (Widget w : widgets) {
                applyConfig(state, w, processChildren);
            }
        }
    }


    protected static class StateLifecycleListener extends WidgetLifecycleListener.Stub {

        @Override
        public void onSetup(Widget w, JMObject<JMNode> cfg) {
            if (cfg.contains(CFG_KEY)) {
                JMObject<JMNode> sConf = JMM.toObject(cfg.get(CFG_KEY));
                w.setProperty(CFG_KEY, sConf);

                // "#default" may be an object, used directly, or a text value naming another state
                // key; for example "#default": "idle" merges sConf's "idle" object. Only one level
                // of naming is followed, and a name with no object behind it merges nothing.
                JMNode def = sConf.get(CFG_DEFAULT);
                if (def != null) {
                    if (JMHelper.isValue(def)) {
                        def = sConf.get(JMHelper.asValue(def).asText());
                    }
                    if (JMHelper.isObject(def)) {
                        JMM.merge(cfg, JMM.toObject(def));
                    }
                }
            }
        }
    }
}
