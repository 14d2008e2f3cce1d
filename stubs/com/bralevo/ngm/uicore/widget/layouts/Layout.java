// Stand-in for the engine's Layout (com.bralevo.ngm.uicore); sizes and places the managed children of a ParentWidget.
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-child constraints are kept on the child under their lower-case names, so layouts sharing a
 * name (e.g. "alignment") share the value; a child's cfg sets them with those keys.
 */
public abstract class Layout {

    /** A per-child setting of a layout; valueOf turns its config node into the value. */
    public interface Constraints {
        String name();

        Object valueOf(JMNode cfg);
    }

    private boolean snapToPixel = true;

    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
    }

    public abstract void layoutChildren(ParentWidget parent);

    /** Without an opinion of the layout's own, the parent prefers the size it has. */
    public float computePrefWidth(ParentWidget parent, float height) {
        return parent.width();
    }

    public float computePrefHeight(ParentWidget parent, float width) {
        return parent.height();
    }

    // --- constraints ---

    protected Constraints[] constraints() {
        return new Constraints[0];
    }

    /** Reads this layout's constraints that cfg names (a child's cfg) and stores them on the child. */
    public void setupConstraints(Widget child, JMObject<JMNode> cfg) {
        for (Constraints c : constraints()) {
            String key = c.name().toLowerCase();
            if (cfg.contains(key)) {
                setConstraint(child, c, c.valueOf(cfg.get(key)));
            }
        }
    }

    protected static Object getConstraint(Widget child, Constraints constraint) {
        return child.getProperty("layout:" + constraint.name().toLowerCase());
    }

    /** A null value removes the constraint; the child's parent lays out again. */
    protected static void setConstraint(Widget child, Constraints constraint, Object value) {
        child.setProperty("layout:" + constraint.name().toLowerCase(), value);
        if (child.getParent() != null) {
            child.getParent().requestLayout();
        }
    }

    // --- helpers for subclasses ---

    protected List<Widget> getManagedChildren(ParentWidget parent) {
        List<Widget> managed = new ArrayList<>();
        for (Widget child : parent.getChildren()) {
            if (child.isManaged()) {
                managed.add(child);
            }
        }
        return managed;
    }

    protected Insets getInsets(ParentWidget parent) {
        return parent.getInsets();
    }

    /** The parent's own bias, else the first managed child's. */
    protected Bias getContentBias(ParentWidget parent) {
        if (parent.getContentBias() != null) {
            return parent.getContentBias();
        }
        for (Widget child : getManagedChildren(parent)) {
            if (child.getContentBias() != null) {
                return child.getContentBias();
            }
        }
        return null;
    }

    public void setSnapToPixel(boolean snapToPixel) {
        this.snapToPixel = snapToPixel;
    }

    /** Rounded when snapping. */
    protected float snapSpace(float value) {
        return snapToPixel ? Math.round(value) : value;
    }

    /** Rounded up when snapping (float noise below 0.01 is ignored). */
    protected float snapSize(float value) {
        return snapToPixel ? (float) Math.ceil(value - 0.01f) + 0f : value;
    }

    /** Rounded when snapping. */
    protected float snapPos(float value) {
        return snapToPixel ? Math.round(value) : value;
    }

    protected float computeXOffset(float width, float contentWidth, HPos hpos) {
        return hpos.offset(width, contentWidth);
    }

    protected float computeYOffset(float height, float contentHeight, VPos vpos) {
        return vpos.offset(height, contentHeight);
    }

    /** Margins plus the child's preferred width (for the height, -1 = unknown) within its min and max. */
    protected float computeChildPrefAreaWidth(Widget child, Insets margin, float height) {
        float h = height < 0 ? -1 : height - margin.height();
        return margin.width() + bound(child.prefWidth(h), child.minWidth(h), child.maxWidth(h));
    }

    protected float computeChildPrefAreaHeight(Widget child, Insets margin, float width) {
        float w = width < 0 ? -1 : width - margin.width();
        return margin.height() + bound(child.prefHeight(w), child.minHeight(w), child.maxHeight(w));
    }

    /** Clamps to [min, max]; max wins over min. */
    protected static float bound(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Sizes the child in the area (filling a side, or its preferred size up to the area), within its
     * min/max; an aspect ratio then fits the size (bias null: inside the area; LANDSCAPE: height from
     * width; PORTRAIT: width from height). Then places it by relocateInArea.
     */
    protected void layoutInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight,
                                float areaBaselineOffset, Insets margin, boolean fillWidth, boolean fillHeight,
                                HPos hpos, VPos vpos) {
        float innerW = areaWidth - margin.width();
        float innerH = areaHeight - margin.height();
        float w = innerW, h = innerH;
        if (child.isResizable()) {
            if (!fillWidth) {
                w = Math.min(innerW, child.prefWidth(-1));
            }
            if (!fillHeight) {
                h = Math.min(innerH, child.prefHeight(-1));
            }
            w = bound(w, child.minWidth(-1), child.maxWidth(-1));
            h = bound(h, child.minHeight(-1), child.maxHeight(-1));
            Float ratio = child.getAspectRatio();
            if (ratio != null && ratio > 0) {
                Bias bias = child.getContentBias();
                if (bias == Bias.LANDSCAPE) {
                    h = w / ratio;
                } else if (bias == Bias.PORTRAIT) {
                    w = h * ratio;
                } else if (h <= 0 || ratio >= w / h) {
                    h = w / ratio;
                } else {
                    w = h * ratio;
                }
            }
            child.resize(snapSize(w), snapSize(h));
        }
        relocateInArea(child, areaX, areaY, areaWidth, areaHeight, areaBaselineOffset, margin, hpos, vpos);
    }

    /** Places the child in the area by the alignment, keeping its size. */
    protected void relocateInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight,
                                  float areaBaselineOffset, Insets margin, HPos hpos, VPos vpos) {
        float x = areaX + margin.left() + hpos.offset(areaWidth - margin.width(), child.width());
        float y = areaY + margin.top() + vpos.offset(areaHeight - margin.height(), child.height());
        child.relocate(snapPos(x), snapPos(y));
    }
}
