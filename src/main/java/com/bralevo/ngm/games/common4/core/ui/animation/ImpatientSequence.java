package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;

/**
 * Sequence that marks itself active as soon as it is started
 * and inactive as soon as it is stopped.
 */
public class ImpatientSequence extends Animation.Sequence {

    public ImpatientSequence(Animation... anims) {
        super(anims);
    }

    @Override
    public void start(Animator animator) {
        super.start(animator);
        // Set after super.start, so this state replaces whatever the sequence set on starting.
        setState(Animation.State.ACTIVE);
    }

    @Override
    public void stop() {
        super.stop();
        // Set after super.stop, so the sequence reads inactive at once.
        setState(Animation.State.INACTIVE);
    }
}
