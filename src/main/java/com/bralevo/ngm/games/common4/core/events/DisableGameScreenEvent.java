package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Asks the core to block (disabled) or release the game UI.
 */
public class DisableGameScreenEvent extends Event {

    private final boolean disabled;

    public DisableGameScreenEvent(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
