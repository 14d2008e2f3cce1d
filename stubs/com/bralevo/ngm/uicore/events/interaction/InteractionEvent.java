// Stand-in for the engine's InteractionEvent (com.bralevo.ngm.uicore); a pointer event at a scene point.
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.Event;

public class InteractionEvent extends Event {

    private final IPoint2D point;
    private IPoint2D pos;

    public InteractionEvent(float x, float y) {
        point = new Point2D(x, y);
        pos = point;
    }

    /** The point in scene coordinates. */
    public IPoint2D point() {
        return point;
    }

    public float x() {
        return point.x();
    }

    public float y() {
        return point.y();
    }

    /** The point in the coordinates of the widget handling the event. */
    public IPoint2D getPos() {
        return pos;
    }

    public void setPos(IPoint2D pos) {
        this.pos = pos;
    }
}
