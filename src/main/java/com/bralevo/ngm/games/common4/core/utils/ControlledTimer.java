/*
 * Drives a SyntheticTimer from a PlayN clock and lets it be paused. While paused, update passes
 * nothing on. resume adds the paused span to pauseOffset, which is subtracted from every later
 * update. The timer therefore carries on from where it stopped instead of jumping ahead. pause and
 * resume are idempotent, so repeated calls change nothing.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.timer.SyntheticTimer;

import playn.core.util.Clock;

public class ControlledTimer extends SyntheticTimer {

    protected boolean paused;

    protected double pauseOffset;
    protected double pauseStart;

    protected Clock clock;

    public ControlledTimer(Clock clock) {
        super(clock.time());
        this.clock = clock;
    }

    public double now() {
        return clock.time();
    }

    @Override
    public void update(double now) {
        if (!paused) {
            super.update(now - pauseOffset);
        }
    }

    public void pause() {
        if (!paused) {
            paused = true;
            pauseStart = now();
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            // Offsets add up over pauses. Two pauses of 2 and 3 seconds make each later update
            // pass now minus 5.
            pauseOffset += now() - pauseStart;
        }
    }

    public boolean isPaused() {
        return paused;
    }
}
