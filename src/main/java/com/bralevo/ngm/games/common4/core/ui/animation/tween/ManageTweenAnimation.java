/*
 * Zero-duration tween step that starts or stops the target widget's own tween animation when it is
 * reached. setup reads the action key, setProto carries the action to copies, and createAnimation
 * wraps the choice in an Animation.Action.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.JMM;

/**
 * Allows to turn on/off tween animation on widget,
 * to play it in background for example.
 */
public class ManageTweenAnimation extends TweenAnimation {

    public enum Action {
        START, STOP;
    }

    private Action action;

    @Override
    public ManageTweenAnimation copy() {
        return new ManageTweenAnimation().setProto(this);
    }

    /**
     * Copies the action after the base state, so objects made by copy act the same as their
     * prototype.
     */
    protected ManageTweenAnimation setProto(ManageTweenAnimation proto) {
        super.setProto(proto);
        setAction(proto.getAction());

        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.isValue("action")) {
            // Null is passed as the fallback value; a null action is treated as START when the
            // step runs.
            setAction(JMM.enumVal(cfg.getValue("action"), Action.class, null));
        }
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {

                // Any action other than STOP, START included, or none starts the widget's tween
                // animation.
                switch (getAction() == null ? ManageTweenAnimation.Action.START : getAction()) {
                    case STOP:
                        getWidget().stopTweenAnimation();
                        break;

                    default:
                        getWidget().startTweenAnimation();
                        break;
                }
            }
        };
    }

    @Override
    protected float duration() {
        // Zero length: the step is a single instant action with nothing to interpolate.
        return 0;
    }

    public Action getAction() {
        return action;
    }

    public ManageTweenAnimation setAction(Action action) {
        this.action = action;
        return this;
    }
}
