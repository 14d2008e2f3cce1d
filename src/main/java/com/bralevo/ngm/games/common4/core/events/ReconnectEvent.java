package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired after a successful re-login that follows a lost connection.
 */
public class ReconnectEvent extends Event {
}
