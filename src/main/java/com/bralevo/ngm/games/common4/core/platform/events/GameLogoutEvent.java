package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Platform command to log the game out.
 */
public class GameLogoutEvent extends Event {
}
