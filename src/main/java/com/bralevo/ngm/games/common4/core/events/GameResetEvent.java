package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired when the running game is reset, before logging in again in a new mode.
 */
public class GameResetEvent extends Event {
}
