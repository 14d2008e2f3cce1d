// Stand-in for the engine's Event (com.bralevo.ngm.uicore); plain base of all events.
package com.bralevo.ngm.uicore.events;

public class Event {

    private boolean consumed;

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
