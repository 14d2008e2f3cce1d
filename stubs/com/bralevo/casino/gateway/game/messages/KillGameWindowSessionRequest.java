// Stand-in for the casino game protocol message KillGameWindowSessionRequest (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class KillGameWindowSessionRequest extends Message {
    private final String gameCode;
    private final String windowId;

    public KillGameWindowSessionRequest(String gameCode, String windowId) {
        this.gameCode = gameCode;
        this.windowId = windowId;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getWindowId() {
        return windowId;
    }
}
