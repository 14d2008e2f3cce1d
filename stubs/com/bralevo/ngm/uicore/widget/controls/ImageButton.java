// Stand-in for the engine's ImageButton (com.bralevo.ngm.uicore); a pressable labeled widget (images are never drawn).
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;

/** Takes pointer input whenever interactive and visible; pressed while the pointer is down; a click fires its handlers. */
public class ImageButton extends Labeled {

    public enum State {
        NORMAL, PRESSED, DISABLED
    }

    private State state = State.NORMAL;

    public State getState() {
        return state;
    }

    protected void setState(State state) {
        if (this.state != state) {
            this.state = state;
            invalidateState();
        }
    }

    /** The state to show; there is no pointer hover in the stand-in, so it is the state itself. */
    protected State getStateDependsOnHover(State state) {
        return state;
    }

    protected void invalidateState() {
        invalidateFormat();
    }

    protected void invalidateFormat() {
    }

    /** The text format of the current state. */
    public TextFormat getStateFormat() {
        return getTextFormat();
    }

    @Override
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
        setState(disabled ? State.DISABLED : State.NORMAL);
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        setState(State.PRESSED);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        setState(isDisabled() ? State.DISABLED : State.NORMAL);
        super.onInteractionEnd(event);
    }

    @Override
    public void onInteractionCancel() {
        setState(isDisabled() ? State.DISABLED : State.NORMAL);
        super.onInteractionCancel();
    }
}
