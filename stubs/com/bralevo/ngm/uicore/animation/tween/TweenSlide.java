// Stand-in for the engine's TweenSlide (com.bralevo.ngm.uicore.animation.tween); slides a widget in or out by its size.
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Transform2D;

/**
 * Config keys: "dir" (left, right, up, down) and "show". Showing makes the widget visible and
 * slides it in from the side opposite to dir; hiding slides it out towards dir, then hides it.
 */
public class TweenSlide extends TweenAnimation.One {

    protected Dir dir = Dir.LEFT();
    protected boolean show = true;
    /** The configured duration, read when the slide starts. */
    protected float _duration;

    private float sx, sy, ex, ey;

    @Override
    public TweenSlide copy() {
        return new TweenSlide().setProto(this);
    }

    protected TweenSlide setProto(TweenSlide proto) {
        super.setProto(proto);
        dir = proto.dir;
        show = proto.show;
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        dir = Dir.parse(cfg.getString("dir", null), dir);
        show = cfg.getBoolean("show", show);
    }

    @Override
    protected Animation createAnimation() {
        init();
        return new Animation.One(new Animation.Value() {
            @Override
            public void init(Animation animation, float duration) {
                _duration = duration;
                if (show) {
                    getWidget().setVisible(true);
                }
                onInit((Animation.One) animation, duration);
            }

            @Override
            public void set(float value) {
                onApply(value);
            }
        }) {
            @Override
            protected float apply(float time) {
                float remain = super.apply(time);
                if (remain <= 0) {
                    onFinish(this, time);
                    if (!show) {
                        getWidget().setVisible(false);
                    }
                }
                return remain;
            }
        }.from(0).to(1).using(interpolator).in(duration());
    }

    @Override
    protected void onInit(Animation.One animation, float time) {
        float w = getWidget().width();
        float h = getWidget().height();
        float dx = dir.hasRight() ? -w : dir.hasLeft() ? w : 0;
        float dy = dir.hasDown() ? -h : dir.hasUp() ? h : 0;
        sx = show ? dx : 0;
        sy = show ? dy : 0;
        ex = show ? 0 : -dx;
        ey = show ? 0 : -dy;
    }

    @Override
    protected void onApply(float value) {
        transform().setTranslation(sx + (ex - sx) * value, sy + (ey - sy) * value);
    }

    protected void onFinish(Animation.One animation, float time) {
        transform().setTranslation(0, 0);
    }

    public Dir getDir() {
        return dir;
    }

    public boolean isShow() {
        return show;
    }

    protected Transform2D transform() {
        return getWidget().transform();
    }
}
