package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.uicore.events.Event;

/**
 * Platform command to switch the game to another mode.
 */
public class SwitchGameModeEvent extends Event {

    private final GameMode mode;

    public SwitchGameModeEvent(GameMode mode) {
        this.mode = mode;
    }

    public GameMode getMode() {
        return mode;
    }
}
