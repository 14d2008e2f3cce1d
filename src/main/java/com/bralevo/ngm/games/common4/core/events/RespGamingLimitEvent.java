package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired when the server reports that a responsible gaming limit has been reached.
 */
public class RespGamingLimitEvent extends Event {
}
