/*
 * A pane laid out by AnchorExLayout that lays itself out again whenever the stage size changes.
 * The constructor registers a listener on the stage size property, that listener requests layout,
 * and destroy unregisters it.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.layout.AnchorExLayout;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class AnchorExPanel extends Pane {

    {
        setLayout(new AnchorExLayout());
    }

    private InvalidationListener<Point2DProperty> rootSizeListener = new InvalidationListener<Point2DProperty>() {
        @Override
        public void invalidated(Point2DProperty observable) {
            AnchorExPanel.this.requestLayout();
        }
    };

    public AnchorExPanel() {
        Stage.sizeProperty().addListener(rootSizeListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Without this removal, the listener stays on the stage size property and keeps requesting
        // layout for a destroyed panel.
        Stage.sizeProperty().removeListener(rootSizeListener);
    }
}
