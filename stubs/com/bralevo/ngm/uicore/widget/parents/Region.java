// Stand-in for the engine's Region (com.bralevo.ngm.uicore); a parent widget with a settable preferred size.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.widget.ParentWidget;

public class Region extends ParentWidget {

    public void setPrefSize(float width, float height) {
        prefWidth = width;
        prefHeight = height;
        requestParentLayout();
    }

    public void setPrefSize(IPoint2D size) {
        setPrefSize(size.x(), size.y());
    }
}
