// Stand-in for the engine's ActionEvent (com.bralevo.ngm.uicore); fired by a button when it is clicked.
package com.bralevo.ngm.uicore.events.common;

import com.bralevo.ngm.uicore.events.Event;

public class ActionEvent extends Event {

    public ActionEvent(Object source) {
    }
}
