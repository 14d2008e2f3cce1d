// Stand-in for the engine's AnimationHandler (com.bralevo.ngm.uicore.animation.events); hears start, end and cancel.
package com.bralevo.ngm.uicore.animation.events;

public class AnimationHandler {

    public void onStart() {
    }

    public void onEnd() {
    }

    public void onCancel() {
    }
}
