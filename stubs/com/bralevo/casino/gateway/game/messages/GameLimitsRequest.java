// Stand-in for the casino game protocol message GameLimitsRequest (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class GameLimitsRequest extends Message {
    public GameLimitsRequest(String gameCode) {
    }
}
