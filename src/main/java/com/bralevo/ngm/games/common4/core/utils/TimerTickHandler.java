/*
 * On each tick, after the base class advances the clock, passes the clock's time to a
 * SyntheticTimer. reset delegates to that timer, and getTimer hands it out.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.timer.SyntheticTimer;

public class TimerTickHandler extends AbstractTickHandler {

    protected SyntheticTimer timer;

    public TimerTickHandler() {
        timer = new SyntheticTimer();
    }

    @Override
    public void tick(int elapsed) {
        super.tick(elapsed);
        timer.update(clock.time());
    }

    public void reset() {
        timer.reset();
    }

    public SyntheticTimer getTimer() {
        return timer;
    }
}
