// Stand-in for the casino game protocol message GameLoginRequest (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class GameLoginRequest extends Message {
    private final String gameCode;

    public GameLoginRequest(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameCode() {
        return gameCode;
    }
}
