/*
 * Moves a widget's layout position along two axes. Unset start coordinates default to the widget's
 * current layout position in pixels, and the per-axis multipliers are its current width and
 * height. Each interpolated point is written back with setLayoutPos.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

/**
 * Moves a widget to the specified coordinates.
 *
 */
public class TweenMove extends TweenAnimation.Two {
	
	
    @Override
    public TweenMove copy() {
    	return (TweenMove)new TweenMove().setProto(this);
    }

    @Override
    protected UnitValue getDefaultX() {
        return new UnitValue(getWidget().getLayoutX(), Unit.PX);
    }

    @Override
    protected UnitValue getDefaultY() {
        return new UnitValue(getWidget().getLayoutY(), Unit.PX);
    }

    @Override
    protected float multiplierX() {
        // Per-axis scale factors for the base class, taken from the widget's size at the moment
        // they are asked for.
        return getWidget().width();
    }

    @Override
    protected float multiplierY() {
        return getWidget().height();
    }

    @Override
    protected void onApply(IPoint2D value) {
        getWidget().setLayoutPos(value);
    }

}
