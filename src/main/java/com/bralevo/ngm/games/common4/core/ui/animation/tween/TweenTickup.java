/*
 * Counts a label's text up to a win amount. setupTickup stores the amount on the label as a
 * property, and at animation init it is read back. Each frame then shows the amount scaled by the
 * animation's single value, rounded and formatted.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.MathUtils;

/**
 * Plays a tickup sequence
 *
 */
public class TweenTickup extends TweenAnimation.One {

    protected static final String KEY = "@tickup_value";

    protected Long win;

    @Override
    protected void onInit(Animation.One animation, float duration) {
        super.onInit(animation, duration);
        Widget w = getWidget();
        if (w != null && w instanceof Labeled) {
        	// win stays null for a widget that is not Labeled, or for a label never passed to
        	// setupTickup. onApply then leaves the text alone.
        	win = (Long) w.getProperty(KEY);
        } else {
        	win = null;
        }
    }

    @Override
    protected void onApply(float value) {
        if (win != null) {
            ((Labeled) getWidget()).setText(GameContext.formatAmount(MathUtils.round(win * value)));
        }
    }

    @Override
    public TweenTickup copy() {
        return (TweenTickup) new TweenTickup().setProto(this);
    }

    public static void setupTickup(Labeled label, long win) {
        // The long is boxed to Long, which onInit casts back.
        if (label != null) label.setProperty(KEY, win);
    }

}
