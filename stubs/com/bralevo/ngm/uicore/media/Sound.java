// Stand-in for the engine's Sound (com.bralevo.ngm.uicore.media); silent sounds timed by the project clock.
package com.bralevo.ngm.uicore.media;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.project.Audio;

import java.util.ArrayList;
import java.util.List;

public abstract class Sound {

    public boolean play() {
        return play(1, null);
    }

    /** Plays cycles times (negative: until stopped). */
    public abstract boolean play(int cycles, SoundHandler handler);

    public abstract void stop();

    /** Stops everything playing from the same source. */
    public abstract void stopPool();

    public abstract void fade(Fade fade);

    /**
     * A part of a sound source. Config keys: "src" (the source; frames of one source share a pool),
     * "duration" (ms), "volume" (0..1).
     */
    public static class Frame extends Sound {
        protected AudioPool pool = AudioPool.get(null);
        protected int duration;
        protected float volume = 1;

        public void setup(JMObject<JMNode> cfg) {
            pool = AudioPool.get(cfg.getString("src", null));
            duration = cfg.getInt("duration", duration);
            volume = cfg.getFloat("volume", volume);
        }

        public int getDuration() {
            return duration;
        }

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            return play(getDuration(), cycles, handler);
        }

        /** Plays cycles of duration ms each; the handler hears start, ticks, repeats and the end. */
        public boolean play(int duration, int cycles, SoundHandler handler) {
            pool.new Handle(this, duration, cycles, handler);
            return true;
        }

        public boolean isPlaying() {
            return !getHandles().isEmpty();
        }

        /** The playing handles of this frame. */
        public List<AudioPool.Handle> getHandles() {
            List<AudioPool.Handle> list = new ArrayList<>();
            for (AudioPool.Handle h : pool.handles) {
                if (h.frame == this) {
                    list.add(h);
                }
            }
            return list;
        }

        @Override
        public void stop() {
            for (AudioPool.Handle h : getHandles()) {
                h.stop();
            }
        }

        @Override
        public void stopPool() {
            pool.stop();
        }

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        @Override
        public void fade(Fade fade) {
            fade(fade, null);
        }

        /** Runs the fade on this frame's volume; the handler, if given, hears its end. */
        public void fade(Fade fade, Fade.Handler handler) {
            if (handler != null) {
                fade.setFadeHandler(handler);
            }
            fade.start(this);
        }
    }

    /** The sound configured under an id in the project's "sounds", resolved on first use. */
    public static class Ref extends Sound {
        protected final String id;
        protected Sound sound;

        public Ref(String id) {
            this.id = id;
        }

        protected Sound sound() {
            if (sound == null) {
                sound = Audio.getSound(id);
            }
            return sound;
        }

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            return sound() != null && sound().play(cycles, handler);
        }

        @Override
        public void stop() {
            if (sound() != null) {
                sound().stop();
            }
        }

        @Override
        public void stopPool() {
            if (sound() != null) {
                sound().stopPool();
            }
        }

        @Override
        public void fade(Fade fade) {
            if (sound() != null) {
                sound().fade(fade);
            }
        }

        /** Resolves the id again on next use. */
        public void reset() {
            sound = null;
        }
    }

    /** Moves a frame's volume from 0 to 1 (IN) or from where it is to 0 (OUT) over ms. */
    public static class Fade {
        protected final boolean in;
        protected final int ms;
        protected final Interpolator interpolator;
        protected Handler handler;
        protected Frame frame;
        protected float from;
        protected int start;

        protected Fade(boolean in, int ms, Interpolator interpolator) {
            this.in = in;
            this.ms = ms;
            this.interpolator = interpolator;
        }

        public static Fade IN(int ms) {
            return IN(ms, Interpolator.LINEAR);
        }

        public static Fade IN(int ms, Interpolator interpolator) {
            return new Fade(true, ms, interpolator);
        }

        public static Fade OUT(int ms) {
            return OUT(ms, Interpolator.LINEAR);
        }

        public static Fade OUT(int ms, Interpolator interpolator) {
            return new Fade(false, ms, interpolator);
        }

        public Fade setFadeHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        void start(Frame frame) {
            this.frame = frame;
            from = in ? 0 : frame.getVolume();
            frame.setVolume(from);
            start = AudioPool.now();
            AudioPool.fades.remove(this);
            AudioPool.fades.add(this);
            AudioPool.ensureTicking();
        }

        void tick(int now) {
            float t = ms <= 0 ? 1 : Math.min(1, (now - start) / (float) ms);
            frame.setVolume(from + ((in ? 1 : 0) - from) * interpolator.interpolate(t));
            if (t >= 1) {
                stop();
            }
        }

        /** Ends the fade where it is; its handler hears the end. */
        public void stop() {
            if (AudioPool.fades.remove(this) && handler != null) {
                handler.onEnd();
            }
        }

        public static class Handler {
            public void onEnd() {
            }
        }
    }
}
