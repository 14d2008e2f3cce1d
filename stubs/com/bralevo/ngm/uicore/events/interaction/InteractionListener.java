// Stand-in for the engine's interaction listener (com.bralevo.ngm.uicore); what Events hands pointer and key input to.
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;

public interface InteractionListener {

    boolean hitTest(InteractionEvent event);

    int getPriority();

    /** A propagative listener lets the listeners below it hear the same start. */
    boolean isPropagative();

    boolean isKeyboardTrackable();

    void onInteractionStart(InteractionEvent event);

    void onInteractionMove(InteractionEvent event);

    void onInteractionEnd(InteractionEvent event);

    void onInteractionCancel();

    void onInteractionCustomEvent(InteractionEvent event);

    void onInteractionKey(KeyEvent event);
}
