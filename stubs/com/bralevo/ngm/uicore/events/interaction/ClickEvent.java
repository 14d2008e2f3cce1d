// Stand-in for the engine's ClickEvent (com.bralevo.ngm.uicore); a press and release on one widget.
package com.bralevo.ngm.uicore.events.interaction;

public class ClickEvent extends InteractionEvent {

    public ClickEvent(float x, float y) {
        super(x, y);
    }
}
