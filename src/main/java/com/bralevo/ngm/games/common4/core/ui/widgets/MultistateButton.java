/*
 * A multistate panel that shrinks to 90% about its center while pressed and returns to its saved
 * transform when the press ends or is canceled.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

/**
 * Multistate panel acting as a button that shrinks while pressed
 *
 */
public class MultistateButton extends MultistatePanel {

    /**
     * Holds the transform saved before the press; null means not pressed.
     */
    protected Transform2D xformDefault;

    public MultistateButton() {
        setImpatient(true);
    }

    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);

        pressedTransform();
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        // Restores the transform before base handling, so that base handling sees the original
        // transform.
        restoreTransform();

        super.onInteractionEnd(event);
    }

    @Override
    public void onInteractionCancel() {
        restoreTransform();

        super.onInteractionCancel();
    }


    protected void pressedTransform() {
        // Guarded by the null check, so a repeated start neither saves the shrunk transform nor
        // shrinks it twice.
        if (xformDefault == null) {
            xformDefault = transform().copy();
            // Scales about the center. Example: a 200 by 100 widget shrinks about the point (100,
            // 50).
            transform().scaleTo(0.9f, 0.9f, width() / 2, height() / 2);
            invalidateCache();
        }
    }

    protected void restoreTransform() {
        // Does nothing without a saved transform, so end and cancel after one press restore it
        // only once.
        if (xformDefault != null) {
            transform().set(xformDefault);
            xformDefault = null;
            invalidateCache();
        }
    }

}
