package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired once the platform's regulations and money format have been stored in GameContext.
 */
public class RegulationEvent extends Event {
}
