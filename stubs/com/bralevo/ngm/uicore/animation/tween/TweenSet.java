// Stand-in for the engine's TweenSet (com.bralevo.ngm.uicore.animation.tween); child tweens run in sequence or together.
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.ExecMode;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Config keys: "mode" (sequence or parallel) and "animations" (tween configs, or names of the
 * project's animations). Each run uses fresh copies of the children, bound through setParent.
 */
public class TweenSet extends TweenAnimation {

    protected ExecMode execMode = ExecMode.SEQUENCE;
    protected final List<TweenAnimation> children = new ArrayList<>();

    public TweenSet() {
    }

    public TweenSet(ExecMode execMode) {
        this.execMode = execMode;
    }

    @Override
    public TweenSet copy() {
        return new TweenSet().setProto(this);
    }

    protected TweenSet setProto(TweenSet proto) {
        super.setProto(proto);
        execMode = proto.execMode;
        children.clear();
        for (TweenAnimation child : proto.children) {
            children.add(child.copy());
        }
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.isValue("mode")) {
            execMode = JMM.enumVal(cfg.getValue("mode"), ExecMode.class, execMode);
        }
        if (cfg.contains("animations")) {
            for (JMNode node : JMM.toArray(cfg.get("animations"))) {
                TweenAnimation child = JMHelper.isObject(node) ? Animations.createAndSetup(JMM.toObject(node))
                        : Resources.getAnimation(JMHelper.asValue(node).asText());
                if (child != null) {
                    children.add(child);
                }
            }
        }
    }

    @Override
    protected Animation createAnimation() {
        Animation[] anims = new Animation[children.size()];
        for (int i = 0; i < anims.length; i++) {
            TweenAnimation child = children.get(i).copy();
            child.setParent(this);
            anims[i] = child.build();
        }
        return execMode == ExecMode.PARALLEL ? new Animation.Group(anims) : new Animation.Sequence(anims);
    }
}
