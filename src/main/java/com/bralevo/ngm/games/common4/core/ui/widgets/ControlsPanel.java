/*
 * Rebuilds the controls panel after init and after each orientation change. Subclasses report the
 * summed aspect ratio of their controls through configureControls. A total of zero hides the
 * panel. Otherwise the toggle's parent (shown only in landscape) and any spacers with a ratio are
 * added, and the panel takes the sum as its aspect ratio and repositions.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;

import java.util.List;

/**
 * Game controls panel
 */
public class ControlsPanel extends ExpandingPanel {

    @Override
    protected void init() {
        super.init();

        constructPanel();
    }

    @Override
    protected void updateOrientation() {
        super.updateOrientation();

        constructPanel();
    }

    protected void constructPanel() {

        float ratio = configureControls();
        // Zero means no controls, so the panel itself is made unmanaged and invisible.
        if (ratio == 0) {
            configureControl(this, false);
        } else {
            // Example: controls 2.0, toggle parent 0.5 in landscape, one spacer 0.25, giving an
            // aspect ratio of 2.75; in portrait the toggle parent adds 0.
            ratio += configureControl(((Widget) toggle).getParent(), isToggleAvailable());
            List<Widget> spacers = lookupAll("@spacers");
            for (Widget spacer : spacers) {
                if (spacer.getAspectRatio() != null) {
                    ratio += spacer.getAspectRatio();
                }
            }

            setAspectRatio(ratio);
            updatePosition();
        }
    }

    protected boolean isToggleAvailable() {
        return Stage.orientation() == Orientation.LANDSCAPE;
    }

    protected float configureControls() {
        return 0f;
    }

    /**
     * Sets managed and visible together and returns the widget's aspect ratio only when it is
     * enabled and has one. A null widget returns 0.
     */
    protected float configureControl(Widget widget, boolean enabled) {
        float result = 0f;
        if (widget != null) {
            widget.setManaged(enabled);
            widget.setVisible(enabled);
            if (enabled && widget.getAspectRatio() != null) {
                result = widget.getAspectRatio();
            }
        }
        return result;
    }

    @Override
    public Bias getContentBias() {
        return null;
    }
}
