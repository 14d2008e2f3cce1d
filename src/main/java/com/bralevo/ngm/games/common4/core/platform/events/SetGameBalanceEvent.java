package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Platform command to set the player's balance.
 */
public class SetGameBalanceEvent extends Event {

    /** Balance in cents. */
    private final long amount;

    public SetGameBalanceEvent(long amount) {
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }
}
