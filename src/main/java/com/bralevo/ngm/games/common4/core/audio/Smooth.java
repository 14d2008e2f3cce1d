/*
 * Loop variant that fades the volume in when a run starts and out near its end or on stop. play
 * cancels pending fades and restarts from initialVolume or a fade-in. It wraps the caller's
 * handler so that a single-cycle run starts fading out once fadeOutDuration remains. With a
 * fade-out configured, stop defers the real stop until that fade ends; the finished flag allows at
 * most one fade-out per run.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

/**
 * Cyclic playback of the selected frame of sound track
 * with fading in/out at the beginning and end of the loop
 */
public class Smooth extends Loop {
    protected int fadeInDuration;
    protected int fadeOutDuration;
    protected Sound.Fade fadeIn;
    protected Sound.Fade fadeOut;
    /**
     * True when no run is active or the current run's fade-out has begun.
     */
    protected boolean finished = true;
    protected float initialVolume;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Volume right after base setup, restored when a run starts without a fade-in.
        initialVolume = getVolume();
        if (cfg.contains("fade.in")) fadeInDuration = cfg.getInt("fade.in", 0);
        if (cfg.contains("fade.out")) fadeOutDuration = cfg.getInt("fade.out", 0);
    }

    @Override
    public boolean play(int cycles, SoundHandler handler) {
        // Cancels earlier fades without running their handlers, so a pending deferred stop cannot
        // cut off this new run; an earlier run still playing, even while fading out, is stopped.
        stopFade();
        if (isPlaying()) super.stop();
        finished = false;
        if (fadeInDuration > 0) fadeIn(null);
        else setVolume(initialVolume);
        // Only a single-cycle run fades out by itself; for example, with fadeOutDuration 300 and
        // duration 2000, the fade starts at position 1700. Multi-cycle runs only mark finished on
        // completion and fade only through stop().
        return (fadeOutDuration > 0 && cycles == 1 ?
                super.play(cycles, new SoundHandlerProxy<Sound>(handler) {
                    @Override
                    public void onTick(Sound caller, int elapsed) {
                        super.onTick(caller, elapsed);
                        if (!Smooth.this.finished && Smooth.this.getDuration() - getPosition() <= fadeOutDuration) {
                            Smooth.this.finished = true;
                            fadeOut(null);
                        }
                    }
                }) :
                super.play(cycles, new SoundHandlerProxy<Sound>(handler) {
                    @Override
                    public void onComplete(Sound caller) {
                        super.onComplete(caller);
                        Smooth.this.finished = true;
                    }
                }));
    }

    @Override
    public void stop() {
        // Nothing playing, or no fade-out duration, means an immediate stop; a second stop during
        // a fade-out does nothing.
        if (isPlaying() && fadeOutDuration > 0) {
            if (!finished) {
                finished = true;
                fadeOut(new Sound.Fade.Handler() {
                    public void onEnd() {
                        Smooth.super.stop();
                    }
                });
            }
        } else super.stop();
    }

    /**
     * Smooth fade in
     */
    protected void fadeIn(Sound.Fade.Handler handler) {
        fade(fadeIn = Sound.Fade.IN(fadeInDuration, Interpolator.EASE_IN), handler);
    }

    /**
     * Smooth fade out
     */
    protected void fadeOut(Sound.Fade.Handler handler) {
        // Cancels a running fade-in so that the two fades never act on the volume together.
        stopFade(fadeIn);
        fade(fadeOut = Sound.Fade.OUT(fadeOutDuration, Interpolator.EASE_OUT), handler);
    }

    protected void stopFade() {
        stopFade(fadeIn);
        stopFade(fadeOut);
    }

    protected void stopFade(Sound.Fade fade) {
        if (fade != null) {
            // The plain handler replaces any deferred stop attached to this fade, so stopping the
            // fade does not run it.
            fade.setFadeHandler(new Sound.Fade.Handler());
            fade.stop();
        }
    }

}
