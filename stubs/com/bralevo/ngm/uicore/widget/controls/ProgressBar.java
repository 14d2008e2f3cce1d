// Stand-in for the engine's ProgressBar (com.bralevo.ngm.uicore); a panel holding a progress from 0 to 1 (never drawn).
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/** Config key: progress. */
public class ProgressBar extends Panel {

    private float progress;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("progress")) {
            setProgress(cfg.getFloat("progress", 0f));
        }
    }

    public float getProgress() {
        return progress;
    }

    /** Clamped to 0..1. */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(1, progress));
    }
}
