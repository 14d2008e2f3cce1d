// Stand-in for the engine's KeyEvent (com.bralevo.ngm.uicore); a key press or release.
package com.bralevo.ngm.uicore.events.keyboard;

import com.bralevo.ngm.uicore.events.Event;

public class KeyEvent extends Event {

    public enum Action {
        PRESS, RELEASE;

        public boolean isRelease() {
            return this == RELEASE;
        }
    }

    private final Action action;

    public KeyEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
