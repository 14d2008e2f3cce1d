package com.bralevo.ngm.games.common4.core.ui.animation.widget;

import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/**
 * Panel of sprite widgets that play as one: starting or stopping the group's tween animation
 * starts or stops the tween animations of all its children as well.
 */
public class SpritesGroup extends Panel {

    @Override
    public void startTweenAnimation() {
        super.startTweenAnimation();
        for (Widget child : getChildren()) {
            child.startTweenAnimation();
        }
    }

    @Override
    public void stopTweenAnimation() {
        super.stopTweenAnimation();
        for (Widget child : getChildren()) {
            child.stopTweenAnimation();
        }
    }
}
