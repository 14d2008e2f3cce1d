// Stand-in for the engine's IAnimation (com.bralevo.ngm.uicore.animation); what a widget keeps as its animation.
package com.bralevo.ngm.uicore.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public interface IAnimation {

    void start();

    void stop();

    void setAnimationHandler(AnimationHandler handler);
}
