package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Interpolator;

/**
 * Rises linearly up to 1 + out at timeRange, then falls linearly back to 1 at the end.
 *
 * out          max over range value (0-1)
 * timeRange    the range value (0-1)
 *
 **/
public class LinearOut extends Interpolator {

    protected float r;
    protected float o;
    protected float d;

    public LinearOut(float out) {
        this(out, 0.9f);
    }

    public LinearOut(float out, float timeRange) {
        this.r = timeRange <= 0 ? 0.1f: timeRange;
        this.o = out < 0 ? 0 : out;
        // Slope that reaches 1 + out at t = r; out 0.1 and r 0.9 give d ≈ 1.222, peak 1.1 at 0.9
        // and 1 at t = 1.
        this.d = (1 + o)/r;
    }

    @Override
    public float interpolateForward(float t) {
        return t < r ? d * t : d * r - ((t-r)/(1-r))*o;
    }
}
