// Stand-in for the casino game protocol message ReserveBrokenGamesRequest (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class ReserveBrokenGamesRequest extends Message {
    public ReserveBrokenGamesRequest(String gameCode) {
    }
}
