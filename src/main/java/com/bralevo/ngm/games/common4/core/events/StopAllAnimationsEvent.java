package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Asks every running animation of the game to stop, e.g. before a mode switch.
 */
public class StopAllAnimationsEvent extends Event {
}
