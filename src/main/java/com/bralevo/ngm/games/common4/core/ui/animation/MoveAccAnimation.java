/*
 * Moves an Animation.Value from from, with start speed speed and constant acceleration acc, timed
 * from the animation's start and capped at to; the chained setters supply the parameters.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;

public class MoveAccAnimation extends Animation {

    protected float from;
    protected float to;
    protected float speed;
    protected float acc;

    protected Animation.Value target;

    public MoveAccAnimation(Animation.Value target) {
        this.target = target;
    }

    @Override
    protected float apply(float time) {
        float t = time - _start;
        float dest = from + speed*t + t*t/2f*acc;
        // The cap is upper only: from 0, speed 10, acc 0 and to 5 give 6 at t=0.6, which is
        // clamped to 5, so apply returns 0; before that it returns 1.
        if(dest > to) {
            dest = to;
        }
        target.set(dest);
        return dest == to ? 0 : 1;
    }

    public MoveAccAnimation from(float from) {
        this.from = from;
        return this;
    }

    public MoveAccAnimation to(float to) {
        this.to = to;
        return this;
    }

    public MoveAccAnimation speed(float speed) {
        this.speed = speed;
        return this;
    }

    public MoveAccAnimation acc(float acc) {
        this.acc = acc;
        return this;
    }
}
