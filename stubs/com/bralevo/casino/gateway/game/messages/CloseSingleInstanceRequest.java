// Stand-in for the casino game protocol message CloseSingleInstanceRequest (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class CloseSingleInstanceRequest extends Message {
    private final String gameCode;

    public CloseSingleInstanceRequest(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameCode() {
        return gameCode;
    }
}
