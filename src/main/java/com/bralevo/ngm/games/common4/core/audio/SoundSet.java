/*
 * Registry of named sound references: register wraps an id in a Sound.Ref and stores it in a
 * static map keyed by that id, and reset resets every stored ref.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.ngm.uicore.media.Sound;

import java.util.HashMap;
import java.util.Map;

public class SoundSet {

    /**
     * Declared before the constants so the map already exists when their initializers call
     * register; a repeated id replaces the earlier entry.
     */
    private static Map<String, Sound> registered = new HashMap<>();

    public static final Sound SlideIn = register("slide_in");
    public static final Sound SlideOut = register("slide_out");

    //refs
    protected static Sound.Ref register(String soundId) {
        Sound.Ref sound = new Sound.Ref(soundId);
        registered.put(soundId, sound);
        return sound;
    }

    public static Map<String, Sound> getRegistered() {
        return registered;
    }

    public static void reset() {
        for (Sound ref : registered.values()) {
            if (ref instanceof Sound.Ref) {
                ((Sound.Ref)ref).reset();
            }
        }
    }
}
