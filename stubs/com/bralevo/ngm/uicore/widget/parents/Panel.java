// Stand-in for the engine's Panel (com.bralevo.ngm.uicore); a pane laid out by an AnchorLayout unless its config names another.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class Panel extends Pane {

    public Panel() {
        setLayout(new AnchorLayout());
    }
}
