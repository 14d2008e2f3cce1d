// Stand-in for the casino game protocol message ReserveBrokenGamesRequest (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class ReserveBrokenGamesRequest extends Message {
    private final String gameCode;

    public ReserveBrokenGamesRequest(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameCode() {
        return gameCode;
    }
}
