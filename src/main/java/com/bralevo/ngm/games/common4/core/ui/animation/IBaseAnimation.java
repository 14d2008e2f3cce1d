package com.bralevo.ngm.games.common4.core.ui.animation;

/*
 * Minimal animation contract: only tells whether the animation is ready.
 */
public interface IBaseAnimation {
    /**
     * What counts as ready is left entirely to implementations.
     */
    boolean isReady();
}
