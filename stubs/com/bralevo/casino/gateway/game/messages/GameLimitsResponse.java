// Stand-in for the casino game protocol message GameLimitsResponse (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.core.messages.api.ResponseMessage;

public class GameLimitsResponse extends ResponseMessage {
    private final GameLimitsInfo data;

    public GameLimitsResponse(GameLimitsInfo data) {
        this.data = data;
    }

    public GameLimitsInfo getData() {
        return data;
    }
}
