// Stand-in for the engine's WidgetLifecycleListener (com.bralevo.ngm.uicore); hears each widget's setup before it applies its config.
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.ArrayList;
import java.util.List;

public interface WidgetLifecycleListener {

    /** Called at the start of Widget.setup, before the widget reads cfg; a listener may change cfg. */
    void onSetup(Widget widget, JMObject<JMNode> cfg);

    class Stub implements WidgetLifecycleListener {
        @Override
        public void onSetup(Widget widget, JMObject<JMNode> cfg) {
        }
    }

    /** Passes each call on to its listeners, in the order they were added. */
    class Dispatcher implements WidgetLifecycleListener {

        private final List<WidgetLifecycleListener> listeners = new ArrayList<>();

        public void addListener(WidgetLifecycleListener listener) {
            listeners.add(listener);
        }

        public void removeListener(WidgetLifecycleListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onSetup(Widget widget, JMObject<JMNode> cfg) {
            for (WidgetLifecycleListener l : new ArrayList<>(listeners)) {
                l.onSetup(widget, cfg);
            }
        }
    }
}
