package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Platform notification of its casino login; true when the platform is logged in again.
 */
public class CasinoLoggedInEvent extends Event {

    private final boolean loggedIn;

    public CasinoLoggedInEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
