/*
 * Wraps a tween set so that it is only started. The returned action starts the set's animation and
 * finishes, while the set keeps running by itself.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;

/**
 * Asynchronously plays all container animations.
 *
 */
public class TweenAsync extends TweenSet {
	
	@Override
    public TweenSet copy() {
    	return new TweenAsync().setProto(this);
    }

    @Override
    protected Animation createAnimation() {
        final Animation animation = super.createAnimation();
        return new Animation.Action() {
            @Override
            public void run() {
                animation.start();
            }
        };
    }

    @Override
    protected float duration() {
        // Reports no length, matching an action that completes as soon as the inner animation is
        // started.
        return 0;
    }
    
}
