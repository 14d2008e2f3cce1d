/*
 * Plays a configured sound, stops it, or stops its pool, as an instant action. setup reads the
 * action, a sound reference by name and a cycle count. createAnimation returns an action that
 * dispatches on the action when it runs, and duration reports zero.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.JMM;

/**
 * Plays or stops sound
 *
 */
public class TweenSound extends TweenAnimation {
	
    public static enum Action {
    	PLAY,
    	STOP,
    	STOP_POOL
    }
	
	private Action action;
    private Sound sound;
    /**
     * Starts at 1 here, and 1 is also the fallback passed to getInt in setup.
     */
    private int cycles = 1;

    @Override
    public TweenSound copy() {
        return new TweenSound().setProto(this);
    }

    protected TweenSound setProto(TweenSound proto) {
        super.setProto(proto);
        setAction(proto.getAction());
        // The Sound reference itself is assigned, so the prototype and the copy play and stop the
        // same object.
        setSound(proto.getSound());
        setCycles(proto.getCycles());
    	return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        
        // action is only read when isValue accepts the entry. A mere contains check is not enough.
        if (cfg.isValue("action")){
        	// Because null is passed as the fallback, an unmatched name can leave action null,
        	// which run treats as PLAY.
        	setAction(JMM.enumVal(cfg.getValue("action"), Action.class, null));
        }
        if (cfg.contains("sound")) sound = new Sound.Ref(cfg.getString("sound"));
        if (cfg.contains("cycles")) setCycles(cfg.getInt("cycles", 1));
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {
            	// Action and sound are read when the action runs, not when it is created, so
            	// setters called in between still take effect.
            	switch (getAction() == null ? TweenSound.Action.PLAY : getAction()){
            	case STOP:
            		sound.stop();
            		break;
            	case STOP_POOL:
            		sound.stopPool();
            		break;
            	// Any action other than STOP and STOP_POOL, or none, plays the sound for the
            	// configured number of cycles.
            	default:
            		sound.play(getCycles(), null);
            		break;
            	}
            }
        };
    }

    @Override
    protected float duration() {
		return 0;
    }

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public Sound getSound() {
		return sound;
	}

	public void setSound(Sound sound) {
		this.sound = sound;
	}

	public int getCycles() {
		return cycles;
	}

	public void setCycles(int cycles) {
		this.cycles = cycles;
	}

	
	
}
