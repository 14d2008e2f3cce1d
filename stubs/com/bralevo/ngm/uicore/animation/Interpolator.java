// Stand-in for the engine's Interpolator (com.bralevo.ngm.uicore.animation); maps progress 0..1 to a curve.
package com.bralevo.ngm.uicore.animation;

public abstract class Interpolator {

    public static final Interpolator LINEAR = new Interpolator() {
        @Override
        public float interpolateForward(float t) {
            return t;
        }
    };

    public static final Interpolator EASE_IN = new Accelerate(1);

    public static final Interpolator EASE_OUT = new Accelerate(1).setReverse(true);

    protected boolean reverse;

    /** The curve for progress t in 0..1. */
    public abstract float interpolateForward(float t);

    /** The curve, or its mirror 1 - f(1 - t) when reversed. */
    public float interpolate(float t) {
        return reverse ? 1 - interpolateForward(1 - t) : interpolateForward(t);
    }

    public Interpolator setReverse(boolean reverse) {
        this.reverse = reverse;
        return this;
    }

    /** t to the power 2 * factor: starts slow and speeds up. */
    public static class Accelerate extends Interpolator {

        protected final float factor;

        public Accelerate(float factor) {
            this.factor = factor;
        }

        @Override
        public float interpolateForward(float t) {
            return (float) Math.pow(t, 2 * factor);
        }
    }
}
