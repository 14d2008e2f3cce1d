package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Platform command to pause or resume the game.
 */
public class PauseGameEvent extends Event {

    private final boolean paused;

    public PauseGameEvent(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }
}
