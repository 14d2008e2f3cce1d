// Stand-in for the engine's ProgressEvent (com.bralevo.ngm.uicore); the loading progress of a scene.
package com.bralevo.ngm.uicore.events.common;

import com.bralevo.ngm.uicore.events.Event;

public class ProgressEvent extends Event {

    private float done;
    private float total;

    public ProgressEvent(Object source) {
    }

    public void update(float done, float total) {
        this.done = done;
        this.total = total;
    }

    /** 0..100; a total of 0 counts as done. */
    public float getPercent() {
        return total <= 0 ? 100 : done * 100 / total;
    }
}
