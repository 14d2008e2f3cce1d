/*
 * Forwards the start, end and cancel callbacks to a wrapped handler, doing nothing for any of them
 * when that handler is null.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public class AnimationHandlerProxy extends AnimationHandler {

    /**
     * Null is allowed; each callback checks it before forwarding.
     */
    private AnimationHandler handler;

    public AnimationHandlerProxy(AnimationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart() {
        if (handler != null) {
            handler.onStart();
        }
    }

    @Override
    public void onEnd() {
        if (handler != null) {
            handler.onEnd();
        }
    }

    @Override
    public void onCancel() {
        if (handler != null) {
            handler.onCancel();
        }
    }

}
