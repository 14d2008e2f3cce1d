/*
 * Rises quadratically to about 1 at t=0.7, overshoots to 1.025 at t=0.85, and comes back near 1 at
 * t=1.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Interpolator;

public class BounceOnce extends Interpolator {

    float k1 = 2.040816f;
    float k2 = 1.111111f;

    @Override
    public float interpolateForward(float t) {
        return t < 0.7 ? k1 * t * t : 1.025f - k2 * (t - 0.85f) * (t - 0.85f);
    }
}
