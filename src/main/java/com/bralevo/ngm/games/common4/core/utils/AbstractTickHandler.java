/*
 * Treats the value passed to tick as a running total and feeds the change since the last call to a
 * PlayN clock source, which subclasses read after calling super.tick.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.project.Project;

import playn.core.PlayN;
import playn.core.util.Clock;

public abstract class AbstractTickHandler implements Project.TickHandler {

    protected Clock.Source clock;
    protected int lastElapsed = PlayN.tick();

    public AbstractTickHandler() {
        clock = new Clock.Source(30);
    }

    @Override
    public void tick(int elapsed) {
        clock.update(elapsed - lastElapsed);
        lastElapsed = elapsed;
    }
}
