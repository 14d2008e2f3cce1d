// Stand-in for the casino game protocol message KillGameWindowSessionRequest (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class KillGameWindowSessionRequest extends Message {
    public KillGameWindowSessionRequest(String gameCode, String windowId) {
    }
}
