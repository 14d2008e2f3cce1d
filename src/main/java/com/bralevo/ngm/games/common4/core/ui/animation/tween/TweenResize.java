/*
 * Tweens a widget's size along two axes. Defaults and per-axis multipliers both come from the
 * widget's preferred width and height. Each interpolated point becomes either a Region's preferred
 * size or the size of another widget's layout bounds.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;

/**
 * Resizes a widget to the specified size.
 *
 */
public class TweenResize extends TweenAnimation.Two {
	
	
    @Override
    public TweenResize copy() {
    	return (TweenResize)new TweenResize().setProto(this);
    }

    @Override
    protected UnitValue getDefaultX() {
        return new UnitValue(getWidget().prefWidth(-1), Unit.PX);
    }

    @Override
    protected UnitValue getDefaultY() {
        return new UnitValue(getWidget().prefHeight(-1), Unit.PX);
    }

    @Override
    protected float multiplierX() {
        // The same prefWidth(-1) call backs both the default and the multiplier, so both follow
        // the preferred size.
        return getWidget().prefWidth(-1);
    }

    @Override
    protected float multiplierY() {
        return getWidget().prefHeight(-1);
    }

    @Override
    protected void onApply(IPoint2D value) {
        Widget w = getWidget();
        // A Region takes the value as its preferred size. Any other widget has its layout bounds
        // resized in place.
        if (w instanceof Region) {
            ((Region) w).setPrefSize(value);
        } else {
            getWidget().getLayoutBounds().setSize(value.x(), value.y());
        }
    }
	
}
