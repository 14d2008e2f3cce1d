// Stand-in for the casino game protocol message GameLimitsRequest (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class GameLimitsRequest extends Message {
    private final String gameCode;

    public GameLimitsRequest(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameCode() {
        return gameCode;
    }
}
