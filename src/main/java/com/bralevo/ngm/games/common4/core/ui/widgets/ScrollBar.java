package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ui.device.Orientation;

/**
 * Simple scroll bar which places its slider with relative anchors.
 */
@Deprecated
public class ScrollBar extends AnchorPanel {

    protected Orientation orientation;

    protected Widget slider;
    protected float sliderRatio;
    protected float sliderPos;

    /**
     * With relative anchors the values are percentages, so update works in the 0..100 range.
     */
    public ScrollBar() {
        // use relative anchors to percentage positioning
        getLayout().setRelative(true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // PORTRAIT is the fallback orientation.
        orientation = Orientation.parse(cfg.getString("orientation"), Orientation.PORTRAIT);
        slider = lookup("slider");
        // Read from key "sliderRation". The default 1 makes the slider fill the whole track.
        setSliderRatio(cfg.getFloat("sliderRation", 1f));
        setSliderPos(cfg.getFloat("sliderPos", 0f));
    }

    public float getSliderRatio() {
        return sliderRatio;
    }

    /**
     * Set slider ratio.
     * @param sliderRatio Ratio between visible and total area of scroll on interval [0, 1].
     */
    public void setSliderRatio(float sliderRatio) {
        // Out-of-range values are clamped, not rejected. Each setter calls update, so slider must
        // already be set.
        if (sliderRatio < 0) {
            sliderRatio = 0;
        } else if (sliderRatio > 1) {
            sliderRatio = 1;
        }
        this.sliderRatio = sliderRatio;
        update();
    }

    public float getSliderPos() {
        return sliderPos;
    }

    /**
     * Set slider position. Position of slider on track on interval [0, 1].
     * @param sliderPos Position on slider on track.
     */
    public void setSliderPos(float sliderPos) {
        if (sliderPos < 0) {
            sliderPos = 0;
        } else if (sliderPos > 1) {
            sliderPos = 1;
        }
        this.sliderPos = sliderPos;
        update();
    }

    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * Set orientation of scroll.
     * @param orientation Scroll orientation.
     */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        update();
    }

    protected void update() {
        // Example: ratio 0.25, pos 0.5 gives length 25, before 37.5, after 37.5. The three always
        // sum to 100.
        float length = sliderRatio * 100;
        float before = (100 - length) * sliderPos;
        float after = 100 - before - length;
        // In portrait, before and after go to the first and third anchors. Otherwise they go to
        // the second and fourth.
        if (orientation == Orientation.PORTRAIT) {
            AnchorLayout.setAnchors(slider, before, 0f, after, 0f);
        } else {
            AnchorLayout.setAnchors(slider, 0f, before, 0f, after);
        }
    }

}
