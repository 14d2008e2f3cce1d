// Stand-in game server's broken-game data message: the unfinished state of a game, sent after its login.
package com.bralevo.casino.server;

import com.bralevo.core.messages.api.ResponseMessage;

public class BrokenGameDataResponse extends ResponseMessage {
    private final String gameCode;
    private final String state;

    public BrokenGameDataResponse(String gameCode, String state) {
        this.gameCode = gameCode;
        this.state = state;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getState() {
        return state;
    }
}
