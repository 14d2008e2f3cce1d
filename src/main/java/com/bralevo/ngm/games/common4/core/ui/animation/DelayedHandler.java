/*
 * Animation handler that calls onFinish only after a set number of end callbacks or run calls have
 * been skipped, then starts counting again.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public abstract class DelayedHandler extends AnimationHandler implements Runnable {

    private int skipCount;
    private int count;

    public DelayedHandler() {
    }

    public DelayedHandler(int skipCount) {
        init(skipCount);
    }

    public void reset() {
        count = 0;
    }

    public void init(int skipCount) {
        this.skipCount = skipCount;
        this.reset();
    }

    @Override
    public void run() {
        // The comparison runs before the increment: with skipCount 2, calls one and two only count
        // and the third calls onFinish; skipCount 0 calls it every time.
        if (skipCount <= count++) {
            reset();
            onFinish();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
        run();
    }

    public abstract void onFinish();
}
