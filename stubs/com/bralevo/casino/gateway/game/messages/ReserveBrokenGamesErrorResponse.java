// Stand-in for the casino game protocol message ReserveBrokenGamesErrorResponse (com.bralevo.casino.gateway.game.messages).
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.ResponseMessage;

public class ReserveBrokenGamesErrorResponse extends ResponseMessage {
}
