/*
 * Sound frame played for a configured number of cycles. setup reads "repeat" (default 1) and
 * "force-loop"; play(handler) uses repeat as the cycle count. With force-loop set, any cycle count
 * passed to play is replaced by repeat.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

/**
 * Cyclic playback of the selected frame of sound track
 */
public class Loop extends Sound.Frame {
    protected int repeat = 1;
    protected boolean forceLoop;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("repeat")) repeat = cfg.getInt("repeat");
        if (cfg.contains("force-loop")) forceLoop = cfg.getBoolean("force-loop");
    }

    public int getRepeat() {
        return repeat;
    }

    public boolean isForceLoop() {
        return forceLoop;
    }

    public boolean play(SoundHandler handler) {
        return play(getRepeat(), handler);
    }

    @Override
    public boolean play(int duration, int cycles, SoundHandler handler) {
        return super.play(duration, isForceLoop() ? getRepeat() : cycles, handler);
    }
}
