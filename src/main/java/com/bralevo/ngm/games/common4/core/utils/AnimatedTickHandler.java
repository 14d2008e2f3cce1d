/*
 * Advances the shared clock on every tick and then paints the animator against it, so animations
 * run on the base handler's time.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.animation.Animator;

public class AnimatedTickHandler extends AbstractTickHandler {

    protected Animator animator = new Animator();

    @Override
    public void tick(int elapsed) {
        super.tick(elapsed);
        animator.paint(clock);
    }

    public Animator getAnimator() {
        return animator;
    }
}
