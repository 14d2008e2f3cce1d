// Stand-in for the engine's DragWithSmoothAnimation (com.bralevo.ngm.uicore); drags a widget inside its parent and lets it glide on after release.
package com.bralevo.ngm.uicore.widget.animation;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionListener;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Register it with Events.registerListener. The target moves (setPosition) along each axis where it
 * is larger than its parent, kept between parent size - target size and 0. After release it goes on
 * at the last drag speed, slowing down (speed x 0.9 each 16 ms) until it stops or reaches an edge.
 */
public class DragWithSmoothAnimation implements InteractionListener, Project.TickHandler {

    protected final Widget target;
    private IPoint2D startPoint, startPos;
    private float vx, vy, lastX, lastY, lastTime;
    private int lastTick = -1;
    private boolean gliding;

    public DragWithSmoothAnimation(Widget target) {
        this.target = target;
    }

    public Widget getTarget() {
        return target;
    }

    public boolean hitTest(InteractionEvent event) {
        return target.hitTest(event);
    }

    public int getPriority() {
        return target.getPriority();
    }

    public boolean isPropagative() {
        return true;
    }

    public boolean isKeyboardTrackable() {
        return false;
    }

    public void onInteractionStart(InteractionEvent event) {
        stopGlide();
        startPoint = event.point();
        startPos = target.posProperty().getValue();
        lastX = event.x();
        lastY = event.y();
        lastTime = Project.clock().time();
        vx = vy = 0;
    }

    public void onInteractionMove(InteractionEvent event) {
        if (startPoint == null) {
            return;
        }
        float now = Project.clock().time();
        float dt = Math.max(1, now - lastTime);
        vx = (event.x() - lastX) / dt;
        vy = (event.y() - lastY) / dt;
        lastX = event.x();
        lastY = event.y();
        lastTime = now;
        moveTo(startPos.x() + event.x() - startPoint.x(), startPos.y() + event.y() - startPoint.y());
    }

    public void onInteractionEnd(InteractionEvent event) {
        onInteractionMove(event);
        startPoint = null;
        if (vx != 0 || vy != 0) {
            gliding = true;
            lastTick = -1;
            Project.addTickHandler(this);
        }
    }

    public void onInteractionCancel() {
        startPoint = null;
    }

    public void onInteractionCustomEvent(InteractionEvent event) {
    }

    public void onInteractionKey(KeyEvent event) {
    }

    @Override
    public void tick(int elapsed) {
        if (!gliding) {
            return;
        }
        if (lastTick >= 0) {
            float dt = elapsed - lastTick;
            float decay = (float) Math.pow(0.9, dt / 16f);
            float x = target.x() + vx * dt, y = target.y() + vy * dt;
            boolean moved = moveTo(x, y);
            vx *= decay;
            vy *= decay;
            if (!moved || Math.abs(vx) + Math.abs(vy) < 0.01f) {
                stopGlide();
            }
        }
        lastTick = elapsed;
    }

    private void stopGlide() {
        if (gliding) {
            gliding = false;
            Project.removeTickHandler(this);
        }
    }

    /** Moves within the bounds; returns whether the position changed. */
    private boolean moveTo(float x, float y) {
        Widget parent = target.getParent();
        float pw = parent != null ? parent.width() : target.width();
        float ph = parent != null ? parent.height() : target.height();
        x = target.width() > pw ? Math.max(pw - target.width(), Math.min(0, x)) : target.x();
        y = target.height() > ph ? Math.max(ph - target.height(), Math.min(0, y)) : target.y();
        boolean moved = x != target.x() || y != target.y();
        target.setPosition(x, y);
        return moved;
    }
}
