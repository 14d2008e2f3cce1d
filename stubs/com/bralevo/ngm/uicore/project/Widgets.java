// Stand-in for the engine's Widgets (com.bralevo.ngm.uicore); widget and layout types by name, widgets built from configs.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

import java.util.HashMap;
import java.util.Map;

public class Widgets {

    private static final Map<String, Class<? extends Widget>> widgets = new HashMap<>();
    private static final Map<String, Class<? extends Layout>> layouts = new HashMap<>();
    private static WidgetLifecycleListener.Dispatcher dispatcher = new WidgetLifecycleListener.Dispatcher();

    static {
        reset();
    }

    /** Drops the project's types and listeners; the engine's own types stay registered. */
    public static void reset() {
        widgets.clear();
        layouts.clear();
        dispatcher = new WidgetLifecycleListener.Dispatcher();
        register("panel", Panel.class);
        register("pane", Pane.class);
        register("stack", StackPanel.class);
        register("anchor", AnchorPanel.class);
        register("multistate", MultistatePanel.class);
        register("label", Label.class);
        register("button", ImageButton.class);
        register("toggle", ImageToggle.class);
        register("image", ImageRegion.class);
        register("webview", WebView.class);
        registerLayout("anchor", AnchorLayout.class);
        registerLayout("stack", StackLayout.class);
    }

    public static void register(String type, Class<? extends Widget> widgetClass) {
        widgets.put(type, widgetClass);
    }

    public static void registerLayout(String type, Class<? extends Layout> layoutClass) {
        layouts.put(type, layoutClass);
    }

    public static WidgetLifecycleListener.Dispatcher getLifecycleDispatcher() {
        return dispatcher;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Layout> T createLayout(String type) {
        Class<? extends Layout> c = layouts.get(type);
        if (c == null) {
            throw new IllegalArgumentException("Unknown layout type: " + type);
        }
        return (T) newInstance(c);
    }

    /** The cfg's "type" (default "panel") picks the class; the new widget is set up with cfg. */
    @SuppressWarnings("unchecked")
    public static <T extends Widget> T createAndSetupWidget(JMObject<JMNode> cfg) {
        String type = cfg.contains("type") ? cfg.getString("type") : "panel";
        Class<? extends Widget> c = widgets.get(type);
        if (c == null) {
            throw new IllegalArgumentException("Unknown widget type: " + type);
        }
        Widget widget = newInstance(c);
        widget.setup(cfg);
        return (T) widget;
    }

    private static <T> T newInstance(Class<T> c) {
        try {
            return c.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create " + c.getName(), e);
        }
    }
}
