// Stand-in for the engine's EventBus (com.bralevo.ngm.uicore); synchronous, handlers by event class.
package com.bralevo.ngm.uicore.events;

import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    private final Map<Class<?>, List<Handler<?>>> handlers = new HashMap<>();

    public <T extends Event> HandlerRegistration addHandler(final Class<T> type, final Handler<T> handler) {
        List<Handler<?>> list = handlers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(type, list);
        }
        list.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                List<Handler<?>> list = handlers.get(type);
                if (list != null) {
                    list.remove(handler);
                }
            }
        };
    }

    /** Handlers of the event's class and of its superclasses hear it, in the order they were added. */
    @SuppressWarnings("unchecked")
    public void fireEvent(Event event) {
        for (Class<?> c = event.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            List<Handler<?>> list = handlers.get(c);
            if (list != null) {
                for (Handler<?> h : new ArrayList<>(list)) {
                    ((Handler<Event>) h).handle(event);
                }
            }
        }
    }
}
