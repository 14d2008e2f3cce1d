/*
 * Carries the mode MessageHandler parsed from an IGameModeNotification; the handler fires it only
 * with a recognized mode, never null.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.uicore.events.Event;

/**
 * Platform notification that the player's game mode changed.
 */
public class GameModeNotificationEvent extends Event {

    private final GameMode gameMode;

    public GameModeNotificationEvent(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public GameMode getGameMode() {
        return gameMode;
    }
}
