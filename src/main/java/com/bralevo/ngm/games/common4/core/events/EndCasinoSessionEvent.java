package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired when the casino session ends, e.g. on the server's logout notification.
 */
public class EndCasinoSessionEvent extends Event {

    /** Why the session ended. */
    private final String reason;

    public EndCasinoSessionEvent(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
