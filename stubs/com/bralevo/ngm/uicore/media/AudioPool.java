// Stand-in for the engine's AudioPool (com.bralevo.ngm.uicore.media); silent playing handles timed by the project clock.
package com.bralevo.ngm.uicore.media;

import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The handles playing from one source; every playing handle and fade is advanced by one tick handler. */
public class AudioPool {

    private static final Map<String, AudioPool> pools = new HashMap<>();
    static final List<Handle> playing = new ArrayList<>();
    static final List<Sound.Fade> fades = new ArrayList<>();
    private static Project.TickHandler ticker;

    protected final List<Handle> handles = new ArrayList<>();

    /** The pool of a source; null gives a pool of its own. */
    public static AudioPool get(String src) {
        if (src == null) {
            return new AudioPool();
        }
        AudioPool pool = pools.get(src);
        if (pool == null) {
            pools.put(src, pool = new AudioPool());
        }
        return pool;
    }

    /** Stops every handle of this pool. */
    public void stop() {
        for (Handle h : new ArrayList<>(handles)) {
            h.stop();
        }
    }

    public static void stopAll() {
        for (Handle h : new ArrayList<>(playing)) {
            h.stop();
        }
    }

    public static void reset() {
        pools.clear();
        playing.clear();
        fades.clear();
        ticker = null;
    }

    static int now() {
        return (int) Project.clock().time();
    }

    /** Registers the tick handler on first use. */
    static void ensureTicking() {
        if (ticker == null) {
            ticker = new Project.TickHandler() {
                @Override
                public void tick(int elapsed) {
                    int now = now();
                    for (Handle h : new ArrayList<>(playing)) {
                        h.tick(now);
                    }
                    for (Sound.Fade f : new ArrayList<>(fades)) {
                        f.tick(now);
                    }
                }
            };
            Project.addTickHandler(ticker);
        }
    }

    /** One play of a frame: cycles of duration ms (negative cycles: until stopped). */
    public class Handle {
        protected final Sound.Frame frame;
        protected final SoundHandler<Sound> handler;
        protected final int duration;
        protected int cycles;
        protected int cycleStart;
        protected int position;

        @SuppressWarnings("unchecked")
        Handle(Sound.Frame frame, int duration, int cycles, SoundHandler<?> handler) {
            this.frame = frame;
            this.duration = duration;
            this.cycles = cycles == 0 ? 1 : cycles;
            this.handler = (SoundHandler<Sound>) handler;
            cycleStart = now();
            handles.add(this);
            playing.add(this);
            ensureTicking();
            if (this.handler != null) {
                this.handler.onStart(frame);
            }
        }

        public int getPosition() {
            return position;
        }

        public boolean isPlaying() {
            return playing.contains(this);
        }

        /** The level it plays at: the frame's volume at the engine's volume, 0 while muted. */
        public float getVolume() {
            return Audio.isMuted() ? 0 : frame.getVolume() * Audio.getVolume();
        }

        public void stop() {
            if (end() && handler != null) {
                handler.onStop(frame);
            }
        }

        private boolean end() {
            handles.remove(this);
            return playing.remove(this);
        }

        void tick(int now) {
            while (isPlaying()) {
                position = Math.min(now - cycleStart, duration);
                if (handler != null) {
                    handler.onTick(frame, position);
                }
                if (!isPlaying() || position < duration) {
                    return;
                }
                if (cycles == 1 || duration <= 0) {
                    if (end() && handler != null) {
                        handler.onComplete(frame);
                    }
                    return;
                }
                if (cycles > 0) {
                    cycles--;
                }
                cycleStart += duration;
                position = 0;
                if (handler != null) {
                    handler.onRepeat(frame, cycles);
                }
            }
        }
    }
}
