package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.media.Sound;

import java.util.List;

/**
 * Playback of the selected frame of sound track.
 * Unless force-stop is set, stopping affects only handles that haven't passed the end point
 */
public class Soundtrack extends Sound.Frame {
    protected int end;
    protected boolean forceStop;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Defaults to the frame duration, which is only known after base setup.
        end = cfg.getInt("end", getDuration());
        if (cfg.contains("force-stop")) forceStop = cfg.getBoolean("force-stop");
    }

    public int getEndPoint() {
        return end;
    }

    public boolean isForceStop() {
        return forceStop;
    }

    @Override
    public void stop() {
        if (isForceStop()) super.stop();
        else {
            List<AudioPool.Handle> handles = getHandles();
            // Walking from the end keeps indices valid if stopping a handle removes it from the
            // list.
            for (int i = handles.size() - 1; i >= 0; i--) {
                // Handles past the end point keep playing; one exactly at the end point is
                // stopped.
                if (handles.get(i).getPosition() <= getEndPoint()) {
                    handles.get(i).stop();
                }
            }
        }
    }
}
