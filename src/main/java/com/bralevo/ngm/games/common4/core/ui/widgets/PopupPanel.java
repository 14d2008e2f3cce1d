/*
 * A panel that, while modal, takes the highest priority in this code, reports a hit for any
 * interaction, does not propagate, and consumes key events. Subclasses react to keys through
 * onKeyPressed.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/**
 * Modal panel
 *
 */
public class PopupPanel extends Panel {

    private boolean modal;

    public boolean isModal() {
        return modal;
    }

    protected void setModal(boolean modal) {
        this.modal = modal;
    }

    @Override
    public int getPriority() {
        return isModal() ? 2147483392 : super.getPriority();
    }

    /**
     * Ignores where the event is: a modal popup always reports a hit and a non-modal one never
     * does.
     */
    public boolean hitTest(InteractionEvent event) {
        return isModal();
    }

    @Override
    public boolean isPropagative() {
        return !isModal() && super.isPropagative();
    }

    public boolean isKeyboardTrackable() {
        return true;
    }

    @Override
    public void onInteractionKey(KeyEvent event) {
        super.onInteractionKey(event);

        // Despite its name, onKeyPressed runs on key release actions only.
        if (event.getAction().isRelease()) {
            onKeyPressed(event);
        }

        // Consuming here keeps key events that reach a modal popup from being handled further.
        if (isModal()) {
            event.consume();
        }
    }

    /**
     * Hook for subclasses; it does nothing by default.
     */
    protected void onKeyPressed(KeyEvent event) {
    }

}
