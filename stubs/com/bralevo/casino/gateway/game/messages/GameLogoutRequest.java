// Stand-in for the casino game protocol message GameLogoutRequest (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class GameLogoutRequest extends Message {
    public GameLogoutRequest(String gameCode) {
    }
}
