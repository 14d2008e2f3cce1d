// Stand-in for the engine's MouseFocusEvent (com.bralevo.ngm.uicore); the pointer entered or left the game.
package com.bralevo.ngm.uicore.events.interaction;

public class MouseFocusEvent extends InteractionEvent {

    private final boolean inFocus;

    public MouseFocusEvent(float x, float y, boolean inFocus) {
        super(x, y);
        this.inFocus = inFocus;
    }

    public boolean isInFocus() {
        return inFocus;
    }
}
