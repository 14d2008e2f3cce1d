/*
 * Runs a tween set and fires separate handler tweens when the set's animation changes state. setup
 * builds the handlers from on-start, on-end and on-cancel entries. createAnimation wraps the set's
 * animation in a plain or impatient group whose setState passes each real state change to
 * handleState. handleState picks a handler and applies it at once to the same widget.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientGroup;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.common.ExecMode;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;

/**
 * Allows to set {@link TweenAnimation}, to be triggered on specific {@link Animation} {@link Animation.State}:
 * <b>on-start</b>, <b>on-end</b> and <b>on-cancel</b>
 *
 */
public class TweenTrackable extends TweenSet {
	
	/**
	 * Handler tweens. Any of them may be null, in which case its state change triggers nothing.
	 */
	protected TweenAnimation onStart;
	protected TweenAnimation onEnd;
	protected TweenAnimation onCancel;
	
	/**
	 * See {@link com.bralevo.ngm.games.common4.core.ui.animation.ImpatientGroup}
	 */
	protected boolean impatient;
	
	
	public TweenTrackable() {
	}

	public TweenTrackable(ExecMode execMode) {
		// ExecMode is passed straight through to TweenSet.
		super(execMode);
	}

	@Override
    public TweenTrackable copy() {
    	return new TweenTrackable().setProto(this);
    }

    protected TweenTrackable setProto(TweenTrackable proto) {
    	super.setProto(proto);
    	// Each handler is duplicated through its own copy rather than assigned, so the copy does
    	// not reuse the prototype's handler objects.
    	if (proto.getOnStart() != null) {
    		setOnStart(proto.getOnStart().copy());
    	}
    	if (proto.getOnEnd() != null) {
    		setOnEnd(proto.getOnEnd().copy());
    	}
    	if (proto.getOnCancel() != null) {
    		setOnCancel(proto.getOnCancel().copy());
    	}
    	setImpatient(proto.isImpatient());
    	return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("on-start")) setOnStart(cfgToAnim(cfg.get("on-start")));
        if (cfg.contains("on-end")) setOnEnd(cfgToAnim(cfg.get("on-end")));
        if (cfg.contains("on-cancel")) setOnCancel(cfgToAnim(cfg.get("on-cancel")));
        if (cfg.contains("impatient")) setImpatient(cfg.getBoolean("impatient", false));
    }

    protected TweenAnimation cfgToAnim(JMNode cfg) {
        TweenAnimation result;
        // A failing config is logged and yields null, so setup leaves that handler empty instead
        // of throwing.
        try {
            result = Animations.createAndSetup(JMM.toObject(cfg));
        } catch (Exception e) {
            log.error("Can't create animation " + cfg, e);
            result = null;
        }
        return result;
    }

    @Override
    protected Animation createAnimation() {
    	// Both branches override setState the same way. impatient only decides whether
    	// ImpatientGroup or a plain Group does the wrapping.
    	return impatient ?
        new ImpatientGroup(super.createAnimation()) {
            @Override
            protected void setState(Animation.State state) {
                // This guard stops a repeated setState with the same state from firing its handler
                // twice.
                if (getState() != state) {
                    super.setState(state);
                    handleState(state);
                }
            }
        } :
        new Animation.Group(super.createAnimation()) {
            @Override
            protected void setState(Animation.State state) {
                if (getState() != state) {
                    super.setState(state);
                    handleState(state);
                }
            }
        };
    }

    protected void handleState(Animation.State state) {
        TweenAnimation handler;
        // INACTIVE maps to onEnd and CANCELED maps to onCancel. Every other state, not only the
        // start, runs onStart.
        if (state == Animation.State.INACTIVE) {
            handler = onEnd;
        } else if (state == Animation.State.CANCELED) {
            handler = onCancel;
        } else {
            handler = onStart;
        }
        if (handler != null) {
            // A fresh animation is built from the handler for this tween's widget on every state
            // change.
            invokeHandler(handler.createAnimation(getWidget()));
        }
    }

    protected void invokeHandler(final Animation animation) {
        new Animation.Group(animation) {
            @Override
            public void start() {
                // start is replaced by a single init and apply at the current clock time, so the
                // handler takes effect inside the state-change call.
                float now = Project.clock().time();
                init(now);
                apply(now);
            }
        }.start();
    }

    public TweenAnimation getOnStart() {
		return onStart;
	}

	public void setOnStart(TweenAnimation onStart) {
		this.onStart = onStart;
	}

	public TweenAnimation getOnEnd() {
		return onEnd;
	}

	public void setOnEnd(TweenAnimation onEnd) {
		this.onEnd = onEnd;
	}

	public TweenAnimation getOnCancel() {
		return onCancel;
	}

	public void setOnCancel(TweenAnimation onCancel) {
		this.onCancel = onCancel;
	}

	public boolean isImpatient() {
		return impatient;
	}

	public void setImpatient(boolean impatient) {
		this.impatient = impatient;
	}
    
}
