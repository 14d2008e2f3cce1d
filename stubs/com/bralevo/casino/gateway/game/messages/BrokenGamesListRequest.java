// Stand-in for the casino game protocol message BrokenGamesListRequest (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class BrokenGamesListRequest extends Message {
    public BrokenGamesListRequest(String gameCode) {
    }
}
