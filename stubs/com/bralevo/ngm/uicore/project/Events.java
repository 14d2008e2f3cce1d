// Stand-in for the engine's Events (com.bralevo.ngm.uicore); the project event bus and the pointer/key input dispatch.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionListener;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.animation.DragWithSmoothAnimation;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Events {

    private static EventBus bus = new EventBus();
    private static List<InteractionListener> listeners = new ArrayList<>();
    private static List<InteractionListener> active = new ArrayList<>();
    private static boolean interactionsDisabled;

    public static void reset() {
        bus = new EventBus();
        listeners.clear();
        active.clear();
        interactionsDisabled = false;
    }

    public static EventBus getEventBus() {
        return bus;
    }

    public static <T extends Event> HandlerRegistration addHandler(Class<T> type, Handler<T> handler) {
        return bus.addHandler(type, handler);
    }

    public static void fire(Event event) {
        bus.fireEvent(event);
    }

    public static void registerListener(InteractionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterListener(InteractionListener listener) {
        listeners.remove(listener);
        active.remove(listener);
    }

    /** While disabled, pointer and key input is dropped and a running interaction is canceled. */
    public static void setInteractionsDisabled(boolean disabled) {
        interactionsDisabled = disabled;
        if (disabled) {
            for (InteractionListener l : drainActive()) {
                l.onInteractionCancel();
            }
        }
    }

    /**
     * Listeners in dispatch order: widgets (a drag animation counts as its widget) by their scene's
     * place on the stage (overlays above), then from the one painted on top down (see
     * ParentWidget.compareOrder); other listeners by priority, the last registered first among equals.
     */
    private static List<InteractionListener> byPriority() {
        List<InteractionListener> sorted = new ArrayList<>(listeners);
        Collections.reverse(sorted);
        for (int i = 1; i < sorted.size(); i++) {
            InteractionListener l = sorted.get(i);
            int j = i;
            while (j > 0 && above(l, sorted.get(j - 1))) {
                sorted.set(j, sorted.get(j - 1));
                j--;
            }
            sorted.set(j, l);
        }
        return sorted;
    }

    private static boolean above(InteractionListener a, InteractionListener b) {
        Widget wa = widgetOf(a), wb = widgetOf(b);
        if (wa != null && wb != null) {
            List<Scene<?>> shown = Stage.shownScenes();
            int sa = shown.indexOf(wa.getScene()), sb = shown.indexOf(wb.getScene());
            return sa != sb ? sa > sb : ParentWidget.compareOrder(wa, wb) > 0;
        }
        return a.getPriority() > b.getPriority();
    }

    private static Widget widgetOf(InteractionListener l) {
        return l instanceof Widget ? (Widget) l : l instanceof DragWithSmoothAnimation ? ((DragWithSmoothAnimation) l).getTarget() : null;
    }

    private static List<InteractionListener> drainActive() {
        List<InteractionListener> list = new ArrayList<>(active);
        active.clear();
        return list;
    }

    /** Pointer pressed at a scene point: the hit listeners start, down to the first one that does not propagate. */
    public static void pointerStart(float x, float y) {
        if (interactionsDisabled) {
            return;
        }
        drainActive();
        InteractionEvent event = new InteractionEvent(x, y);
        for (InteractionListener l : byPriority()) {
            if (l.hitTest(event)) {
                active.add(l);
                l.onInteractionStart(event);
                if (!l.isPropagative() || event.isConsumed()) {
                    break;
                }
            }
        }
    }

    public static void pointerMove(float x, float y) {
        if (!interactionsDisabled) {
            for (InteractionListener l : new ArrayList<>(active)) {
                l.onInteractionMove(new InteractionEvent(x, y));
            }
        }
    }

    public static void pointerEnd(float x, float y) {
        if (!interactionsDisabled) {
            for (InteractionListener l : drainActive()) {
                l.onInteractionEnd(new InteractionEvent(x, y));
            }
        }
    }

    /** A key: the keyboard-trackable listeners (widgets of shown scenes) hear it, from the top, until one consumes it. */
    public static void key(KeyEvent event) {
        if (!interactionsDisabled) {
            for (InteractionListener l : byPriority()) {
                Widget w = widgetOf(l);
                if (l.isKeyboardTrackable() && (w == null || Stage.shownScenes().contains(w.getScene()))) {
                    l.onInteractionKey(event);
                    if (event.isConsumed()) {
                        break;
                    }
                }
            }
        }
    }
}
