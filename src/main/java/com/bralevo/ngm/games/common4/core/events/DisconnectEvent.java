package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired once when the connection to the game server is lost in an online mode.
 */
public class DisconnectEvent extends Event {
}
