package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Platform command to block or unblock the player's interactions with the game.
 */
public class BlockUIEvent extends Event {

    private final boolean blocked;

    public BlockUIEvent(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
