/*
 * Tweens a widget's four anchor-layout insets from one set of edge values to another. setup reads
 * optional from and to insets and per-axis interpolators. createAnimation builds a four-value
 * animation whose target resolves both ends only when the animation initialises, using the
 * widget's current anchors for any end left unset. Each frame is written back through
 * AnchorLayout.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class TweenAnchor extends TweenAnimation.Interped {

	/**
	 * Configured endpoints. A null end means the widget's anchors are read when the animation
	 * initialises.
	 */
	protected Insets from;
	protected Insets to;
	
	/**
	 * Per-axis interpolators. If left null, init gives them the base interpolator.
	 */
	protected Interpolator interpX;
	protected Interpolator interpY;

    /**
     * Endpoints resolved for the current run. from and to stay untouched, so a later run reads the
     * anchors again.
     */
    protected Insets _from;
    protected Insets _to;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("from")) from = new Insets(cfg.get("from"));
        if (cfg.contains("to")) to = new Insets(cfg.get("to"));
        if (cfg.contains("interpolator.x")) interpX = Animations.getInterpolator(cfg.get("interpolator.x"));
        if (cfg.contains("interpolator.y")) interpY = Animations.getInterpolator(cfg.get("interpolator.y"));
    }

    @Override
    protected Animation createAnimation() {
        // init must run first so interpX and interpY are non-null before they reach using.
        init();
        // Interpolators go in the top, right, bottom, left order that getDefaultInsets and apply
        // use for Insets. Top and bottom therefore follow interpY, and right and left follow
        // interpX.
        return new Animation.Four(createValue())
            .using(interpY, interpX, interpY, interpX)
            .in(duration());
    }

    @Override
    public void init() {
        super.init();
        // The fallback is stored in the field, so once init has run these no longer follow later
        // changes to interpolator.
        if (interpX == null) interpX = interpolator;
        if (interpY == null) interpY = interpolator;
    }

    protected Animation.Target<Insets> createValue() {
        return new Animation.ValueInsets() {
            @Override
            public void init(Animation animation, float duration) {
                // onInit fills _from and _to before they are handed to the animation, so this
                // order matters.
                onInit(animation, duration);
                ((Animation.Four) animation).from(_from).to(_to);
            }
            @Override
            public void set(Insets value) {
                apply(value);
            }
        };
    }

    protected void onInit(Animation animation, float duration) {
        // Example: with no from, a widget top anchor of 20 and a configured to with top 50, the
        // top edge tweens from 20 to 50.
        _from = from == null ? getDefaultInsets() : from;
        _to = to == null ? getDefaultInsets() : to;
    }

    protected Insets getDefaultInsets() {
        Widget w = getWidget();
        UnitValue top = AnchorLayout.getTopAnchor(w);
        UnitValue right = AnchorLayout.getRightAnchor(w);
        UnitValue bottom = AnchorLayout.getBottomAnchor(w);
        UnitValue left = AnchorLayout.getLeftAnchor(w);
        // An unset anchor, or one without a value, counts as 0. Only the number is read, not its
        // unit.
        return new Insets(
            (top == null || top.getValue() == null) ? 0 : top.getValue().floatValue(),
            (right == null || right.getValue() == null) ? 0 : right.getValue().floatValue(),
            (bottom == null || bottom.getValue() == null) ? 0 : bottom.getValue().floatValue(),
            (left == null || left.getValue() == null) ? 0 : left.getValue().floatValue()
        );
    }

    protected void apply(Insets anchors) {
        AnchorLayout.setAnchors(getWidget(), anchors.top(), anchors.right(), anchors.bottom(), anchors.left());
    }

    @Override
    public TweenAnimation copy() {
        return new TweenAnchor().setProto(this);
    }

    protected TweenAnchor setProto(TweenAnchor proto) {
        // Only configuration is carried over. _from and _to are left for the copy's own onInit.
        super.setProto(proto);
        setFrom(proto.getFrom());
        setTo(proto.getTo());
        setInterpX(proto.getInterpX());
        setInterpY(proto.getInterpY());
        return this;
    }

    public Insets getFrom() {
        return from;
    }

    public TweenAnchor setFrom(Insets from) {
		this.from = from;
        return this;
	}

    public Insets getTo() {
        return to;
    }

    public TweenAnchor setTo(Insets to) {
		this.to = to;
        return this;
	}

    public Interpolator getInterpX() {
		return interpX;
	}

    public TweenAnchor setInterpX(Interpolator interpX) {
		this.interpX = interpX;
        return this;
	}

    public Interpolator getInterpY() {
		return interpY;
	}

    public TweenAnchor setInterpY(Interpolator interpY) {
		this.interpY = interpY;
        return this;
	}
    
}
