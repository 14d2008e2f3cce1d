/*
 * Plays a sound frame in a loop where consecutive passes overlap: a second frame, set up from the
 * same config, starts shift before the current pass ends. The two frames then swap roles on every
 * pass. loopWithCrossing starts one frame, and its tick handler, on reaching the crossing point,
 * optionally fades it out and recursively starts the other frame with one fewer cycle. The shared
 * looped flag makes the caller's handler see onStart only once and onRepeat afterwards. Per-pass
 * flags hide the stop and complete events of intermediate passes from the caller.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

/**
 * Cyclic playback with crossing between two sound sources
 */
public class CrossLoop extends Loop {
    /**
     * Overlap length in the same units as getDuration(); fade turns on volume fades across that
     * overlap.
     */
    protected int shift;
    protected boolean fade;
    /**
     * Set once the first pass starts, and cleared by stop() or when the final pass stops or
     * completes.
     */
    protected boolean looped;

    protected Sound.Frame crossFrame = new Sound.Frame();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        shift = cfg.getInt("shift", 0);
        fade = cfg.getBoolean("fade", false);
        crossFrame.setup(cfg);
    }

    public int getShift() {
        return shift;
    }

    public boolean isFade() {
        return fade;
    }

    @Override
    public boolean play(int cycles, SoundHandler handler) {
        // With fading on, the first pass starts silent and is faded in by crossFadeIn in its
        // onStart.
        if (isFade()) setVolume(0);
        // A cycle count of 0 means a single pass; a negative count loops until stopped, because
        // the recursion decrements only positive counts.
        return loopWithCrossing(this, crossFrame, cycles == 0 ? 1 : cycles, handler);
    }

    @Override
    public void stop() {
        // Clearing looped first lets the current pass forward onStop to the caller even when it is
        // not the final pass.
        looped = false;
        super.stop();
        crossFrame.stop();
    }

    @Override
    public boolean isPlaying() {
        // During a crossing either frame may be the one sounding, so both are checked.
        return super.isPlaying() || crossFrame.isPlaying();
    }

    /**
     * Enumerate and nested playback of frames for crossing cycles
     */
    protected boolean loopWithCrossing(final Sound.Frame fadeOut, final Sound.Frame fadeIn, final int cycles, final SoundHandler handler) {
        // The final pass is shortened by shift; for example, duration 1000 and shift 200 play 800
        // on the last pass and 1000 on the others.
        final int duration = (cycles == 1 ? fadeOut.getDuration() - getShift() : fadeOut.getDuration());
        fadeOut.play(duration, 1, new SoundHandler() {

            // Set when this pass reaches its crossing point, so the fade-out and the start of the
            // next pass happen at most once, and later events of this pass are hidden from the
            // caller.
            private boolean finished;

            @Override
            public void onStart(Sound caller) {
                if (handler != null) {
                    if (!looped) handler.onStart(caller);
                    else handler.onRepeat(caller, cycles);
                }
                looped = true;
                super.onStart(caller);
                crossFadeIn(caller, isFade(), getShift());
            }

            @Override
            public void onTick(Sound caller, int elapsed) {
                super.onTick(caller, elapsed);
                // With duration 1000 and shift 200, the crossing point is reached once the
                // position is 800 or more.
                if (!finished && duration - getPosition() <= getShift()) {
                    finished = true;
                    crossFadeOut(caller, isFade(), getShift());
                    // Only counts above 1, or negative ones, continue; the next pass swaps the two
                    // frames' roles.
                    if (cycles < 0 || cycles > 1) {
                        loopWithCrossing(fadeIn, fadeOut, (cycles > 0 ? cycles - 1 : cycles), handler);
                    }
                }
            }

            @Override
            public void onPause(Sound caller) {
                // Pause and resume reach the caller only from a pass that has not yet crossed
                // over, or from the final pass.
                if ((!finished || cycles == 1) && handler != null) handler.onPause(caller);
                super.onPause(caller);
            }

            @Override
            public void onResume(Sound caller) {
                if ((!finished || cycles == 1) && handler != null) handler.onResume(caller);
                super.onResume(caller);
            }

            @Override
            public void onStop(Sound caller) {
                // Stop and complete reach the caller from the final pass, or from an uncrossed
                // pass after looped was cleared by stop().
                if ((!finished && !looped || cycles == 1) && handler != null) handler.onStop(caller);
                // Resetting looped here makes a later play() report onStart again.
                if (cycles == 1) looped = false;
                super.onStop(caller);
            }

            @Override
            public void onComplete(Sound caller) {
                if ((!finished && !looped || cycles == 1) && handler != null) handler.onComplete(caller);
                if (cycles == 1) looped = false;
                super.onComplete(caller);
            }
        });
        return true;
    }

    /**
     * Fade out for the duration of the crossing
     */
    protected void crossFadeOut(Sound caller, boolean fade, int cross) {
        if (fade) caller.fade(Sound.Fade.OUT(cross));
    }

    /**
     * Fade in for the duration of the crossing
     */
    protected void crossFadeIn(Sound caller, boolean fade, int cross) {
        if (fade) caller.fade(Sound.Fade.IN(cross));
    }
}
