/*
 * Zero-duration tween step that, when reached, calls the target widget's setup with a stored
 * config object. The object comes from the config key in setup, copies get the same reference
 * through setProto, and the step does nothing while the object is null.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.JMM;

public class SetConfig extends TweenAnimation {

    private JMObject<JMNode> config;

    @Override
    public SetConfig copy() {
        return new SetConfig().setProto(this);
    }

    protected SetConfig setProto(SetConfig proto) {
        super.setProto(proto);

        // Assigns the prototype's object itself, so a later change to that object shows in every
        // copy.
        setConfig(proto.getConfig());

        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if(cfg.contains("config")) {
            setConfig(JMM.toObject(cfg.get("config"), false));
        }

    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {
                if(getConfig() != null) {
                    getWidget().setup(config);
                }
            }
        };
    }

    @Override
    protected float duration() {
        return 0;
    }

    public JMObject<JMNode> getConfig() {
        return config;
    }

    public SetConfig setConfig(JMObject<JMNode> config) {
        this.config = config;
        return this;
    }
}
