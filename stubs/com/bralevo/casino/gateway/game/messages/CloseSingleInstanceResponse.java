// Stand-in for the casino game protocol message CloseSingleInstanceResponse (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.notification.CloseSingleInstanceInfo;
import com.bralevo.core.messages.api.ResponseMessage;

public class CloseSingleInstanceResponse extends ResponseMessage {
    private final CloseSingleInstanceInfo data;

    public CloseSingleInstanceResponse(CloseSingleInstanceInfo data) {
        this.data = data;
    }

    public CloseSingleInstanceInfo getData() {
        return data;
    }
}
