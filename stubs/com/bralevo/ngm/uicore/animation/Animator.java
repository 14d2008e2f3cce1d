// Stand-in for the engine's Animator (com.bralevo.ngm.uicore.animation); advances its started animations by the clock.
package com.bralevo.ngm.uicore.animation;

import java.util.ArrayList;
import java.util.List;

import playn.core.util.Clock;

public class Animator {

    protected final List<Animation> anims = new ArrayList<>();

    /** Inits the animations started since the last paint, applies all at clock.time() (ms), drops the finished. */
    public void paint(Clock clock) {
        float time = clock.time();
        for (Animation a : new ArrayList<>(anims)) {
            if (a._animator == this) {
                a.update(time);
            }
        }
    }

    void add(Animation anim) {
        anims.add(anim);
    }

    void remove(Animation anim) {
        anims.remove(anim);
    }
}
