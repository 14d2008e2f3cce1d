package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Platform command to set the sound volume; 0 mutes.
 */
public class SoundVolumeEvent extends Event {

    /** Volume from 0 to 1. */
    private final float volume;

    public SoundVolumeEvent(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
