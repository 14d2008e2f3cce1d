// Stand-in for the engine's StackPanel (com.bralevo.ngm.uicore); a panel laid out by a StackLayout.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.widget.layouts.StackLayout;

public class StackPanel extends Panel {

    public StackPanel() {
        setLayout(new StackLayout());
    }
}
