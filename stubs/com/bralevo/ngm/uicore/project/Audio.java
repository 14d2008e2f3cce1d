// Stand-in for the engine's Audio (com.bralevo.ngm.uicore.project); sound types and the project's sounds, silent;
// the volume and mute are applied to the level each playing sound reports.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/** Sounds are made on first use from "sounds" of the project data: id -> config with "type" (a plain frame without). */
public class Audio {

    private static final Map<String, Class<? extends Sound.Frame>> types = new HashMap<>();
    private static final Map<String, Sound> sounds = new HashMap<>();
    private static boolean muted;
    private static float volume = 1;

    public static void registerSound(String type, Class<? extends Sound.Frame> soundClass) {
        types.put(type, soundClass);
    }

    /** The sound of id, made from its config on first use; null (logged once) when there is none. */
    public static Sound getSound(String id) {
        if (!sounds.containsKey(id)) {
            sounds.put(id, create(id));
        }
        return sounds.get(id);
    }

    private static Sound create(String id) {
        JMObject<JMNode> all = Project.data().isObject("sounds") ? JMM.toObject(Project.data().get("sounds")) : null;
        if (all == null || !all.isObject(id)) {
            Logger.warn("[Audio] No sound '" + id + "'");
            return null;
        }
        JMObject<JMNode> cfg = JMM.toObject(all.get(id));
        String type = cfg.getString("type", null);
        Class<? extends Sound.Frame> soundClass = type == null ? Sound.Frame.class : types.get(type);
        if (soundClass == null) {
            Logger.warn("[Audio] Unknown type '" + type + "' of sound '" + id + "'");
            return null;
        }
        try {
            Sound.Frame frame = soundClass.newInstance();
            frame.setup(cfg);
            return frame;
        } catch (InstantiationException | IllegalAccessException e) {
            Logger.error("[Audio] Cannot create sound '" + id + "'", e);
            return null;
        }
    }

    public static void setMuted(boolean muted) {
        Audio.muted = muted;
    }

    public static boolean isMuted() {
        return muted;
    }

    public static void setVolume(float volume) {
        Audio.volume = volume;
    }

    public static float getVolume() {
        return volume;
    }

    public static void stop(Sound... list) {
        for (Sound sound : list) {
            if (sound != null) {
                sound.stop();
            }
        }
    }

    public static void stopAll() {
        AudioPool.stopAll();
    }

    public static void reset() {
        types.clear();
        sounds.clear();
        muted = false;
        volume = 1;
        AudioPool.reset();
    }
}
