// Stand-in for the engine's TweenAnimation (com.bralevo.ngm.uicore.animation.tween); a configured animation bound to a widget.
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

/**
 * Config keys: "duration" and "delay" (ms). createAnimation(widget) binds the tween to the widget
 * and builds a new Animation from it; a set's children take the widget of their parent.
 */
public abstract class TweenAnimation {

    protected static final Log log = Logger.getLogger(TweenAnimation.class);

    protected Widget widget;
    /** The tween that bound the widget. */
    protected TweenAnimation root;
    protected float duration;
    protected float delay;

    public abstract TweenAnimation copy();

    protected TweenAnimation setProto(TweenAnimation proto) {
        duration = proto.duration;
        delay = proto.delay;
        return this;
    }

    public void setup(JMObject<JMNode> cfg) {
        duration = cfg.getFloat("duration", duration);
        delay = cfg.getFloat("delay", delay);
    }

    public Animation createAnimation(Widget widget) {
        this.widget = widget;
        this.root = this;
        return build();
    }

    /** Takes the parent's widget. */
    @SuppressWarnings("unchecked")
    protected <T extends TweenAnimation> T setParent(TweenAnimation parent) {
        if (parent != null) {
            widget = parent.widget;
            root = parent.root;
        }
        return (T) this;
    }

    /** The animation, after the delay if there is one. */
    Animation build() {
        Animation anim = createAnimation();
        return delay > 0 ? new Animation.Sequence(new Delay(delay), anim) : anim;
    }

    protected abstract Animation createAnimation();

    protected float duration() {
        return duration;
    }

    public Widget getWidget() {
        return widget;
    }

    private static class Delay extends Animation {
        private final float length;

        Delay(float length) {
            this.length = length;
        }

        @Override
        protected float apply(float time) {
            return _start + length - time;
        }
    }

    /** A tween with an interpolator (config "interpolator", a registered name; linear by default). */
    public static abstract class Interped extends TweenAnimation {
        protected Interpolator interpolator;

        protected Interped setProto(Interped proto) {
            super.setProto(proto);
            interpolator = proto.interpolator;
            return this;
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            if (cfg.contains("interpolator")) {
                interpolator = Animations.getInterpolator(cfg.get("interpolator"));
            }
        }

        public void init() {
            if (interpolator == null) {
                interpolator = Interpolator.LINEAR;
            }
        }
    }

    /** Runs onApply with a value going from 0 to 1 over the duration. */
    public static abstract class One extends Interped {

        @Override
        protected Animation createAnimation() {
            init();
            return new Animation.One(new Animation.Value() {
                @Override
                public void init(Animation animation, float duration) {
                    onInit((Animation.One) animation, duration);
                }

                @Override
                public void set(float value) {
                    onApply(value);
                }
            }).from(0).to(1).using(interpolator).in(duration());
        }

        protected void onInit(Animation.One animation, float duration) {
        }

        protected abstract void onApply(float value);
    }

    /**
     * Runs onApply with a point going from "from" to "to" ({"x": ..., "y": ...}, pixels or "n%" of
     * the multiplier); a missing coordinate takes its default, read when the animation starts.
     */
    public static abstract class Two extends Interped {
        protected UnitValue fromX, fromY, toX, toY;

        protected Two setProto(Two proto) {
            super.setProto(proto);
            fromX = proto.fromX;
            fromY = proto.fromY;
            toX = proto.toX;
            toY = proto.toY;
            return this;
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            if (cfg.isObject("from")) {
                JMObject<JMNode> from = JMM.toObject(cfg.get("from"));
                fromX = UnitValue.parse(from.getString("x"), Unit.PX);
                fromY = UnitValue.parse(from.getString("y"), Unit.PX);
            }
            if (cfg.isObject("to")) {
                JMObject<JMNode> to = JMM.toObject(cfg.get("to"));
                toX = UnitValue.parse(to.getString("x"), Unit.PX);
                toY = UnitValue.parse(to.getString("y"), Unit.PX);
            }
        }

        @Override
        protected Animation createAnimation() {
            init();
            return new Animation.Two(new Animation.Target<IPoint2D>() {
                @Override
                public void init(Animation animation, float duration) {
                    ((Animation.Two) animation).from(point(fromX, fromY)).to(point(toX, toY));
                }

                @Override
                public void set(IPoint2D value) {
                    onApply(value);
                }
            }).using(interpolator).in(duration());
        }

        private IPoint2D point(UnitValue x, UnitValue y) {
            return new Point2D((x != null ? x : getDefaultX()).pixels(multiplierX()),
                    (y != null ? y : getDefaultY()).pixels(multiplierY()));
        }

        protected abstract UnitValue getDefaultX();

        protected abstract UnitValue getDefaultY();

        protected abstract float multiplierX();

        protected abstract float multiplierY();

        protected abstract void onApply(IPoint2D value);
    }
}
