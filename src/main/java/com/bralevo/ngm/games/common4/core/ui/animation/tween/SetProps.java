/*
 * Zero-duration tween step that, when reached, sets a chosen subset of the target widget's clip,
 * disabled, opacity, transform and visible properties. Each one is a nullable box in which null
 * means leave that property alone, so setup fills only the keys present in the config and run
 * applies only the non-null ones. setProto gives copies the same clip and transform objects as the
 * prototype.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.UnitInsets;

public class SetProps extends TweenAnimation {

    /**
     * Three states: null leaves the clip as it is, UnitInsets.EMPTY removes it, and any other
     * insets are turned into pixels against the widget's size at run time.
     */
    private UnitInsets clip;
    private Boolean disabled;
    private Float opacity;
    private Transform2D transform;
    private Boolean visible;

    @Override
    public SetProps copy() {
        return new SetProps().setProto(this);
    }

    protected SetProps setProto(SetProps proto) {
        super.setProto(proto);

        setClip(proto.getClip());
        setDisabled(proto.isDisabled());
        setOpacity(proto.getOpacity());
        setTransform(proto.getTransform());
        setVisible(proto.isVisible());

        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if(cfg.contains("clip")) {
            JMNode ins = cfg.get("clip");
            // an explicit null clip means the widget clip gets removed
            setClip(JMHelper.isNull(ins) ? UnitInsets.EMPTY : new UnitInsets(ins));
        }
        if(cfg.contains("disabled")) {
            setDisabled(cfg.getBoolean("disabled"));
        }
        if(cfg.contains("opacity")) {
            // A present opacity key is read with 1 passed as the fallback; visible below passes
            // true in the same way.
            setOpacity(cfg.getFloat("opacity", 1f));
        }
        if (cfg.contains("xform")) {
            // Each setup builds a fresh Transform2D filled from the xform node, so a transform
            // already held by an earlier prototype is not altered.
            setTransform(new Transform2D());
            getTransform().setup(cfg.get("xform"));
        }
        if (cfg.contains("visible")) {
            setVisible(cfg.getBoolean("visible", true));
        }
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {
                if(getClip() != null) {
                    // Reference comparison: only the EMPTY constant itself clears the clip, and
                    // any other insets object goes through pixel conversion.
                    if(getClip() == UnitInsets.EMPTY) {
                        getWidget().setClip(null);
                    } else {
                        // Size is read when the step fires, so the clip follows the widget's size
                        // at that moment; top and bottom resolve against height, left and right
                        // against width.
                        float w = getWidget().width();
                        float h = getWidget().height();
                        getWidget().setClip(
                                getClip().top().pixels(h),
                                getClip().right().pixels(w),
                                getClip().bottom().pixels(h),
                                getClip().left().pixels(w)
                        );
                    }
                }
                if(isDisabled() != null) {
                    getWidget().setDisabled(isDisabled());
                }
                if(getOpacity() != null) {
                    getWidget().setOpacity(getOpacity());
                }
                if(getTransform() != null) {
                    // The stored Transform2D is passed to the set method of the widget's own
                    // transform rather than installed in its place.
                    getWidget().transform().set(getTransform());
                }
                if(isVisible() != null) {
                    getWidget().setVisible(isVisible());
                }
            }
        };
    }

    @Override
    protected float duration() {
        return 0;
    }

    public UnitInsets getClip() {
        return clip;
    }

    public SetProps setClip(UnitInsets clip) {
        this.clip = clip;
        return this;
    }


    public Boolean isDisabled() {
        return disabled;
    }

    public SetProps setDisabled(Boolean disabled) {
        this.disabled = disabled;
        return this;
    }

    public Float getOpacity() {
        return opacity;
    }

    public SetProps setOpacity(Float opacity) {
        this.opacity = opacity;
        return this;
    }

    public Transform2D getTransform() {
        return transform;
    }

    public SetProps setTransform(Transform2D transform) {
        this.transform = transform;
        return this;
    }
    public Boolean isVisible() {
        return visible;
    }

    public SetProps setVisible(Boolean visible) {
        this.visible = visible;
        return this;
    }
}
