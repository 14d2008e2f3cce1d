// Stand-in for the engine's AnchorPanel (com.bralevo.ngm.uicore); a panel laid out by an AnchorLayout.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class AnchorPanel extends Panel {

    @Override
    public AnchorLayout getLayout() {
        return (AnchorLayout) super.getLayout();
    }
}
