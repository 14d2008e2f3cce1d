// Stand-in for the engine's AnchorLayout (com.bralevo.ngm.uicore); places children by anchors to the parent's edges.
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

/**
 * Child cfg keys: top, right, bottom, left ("10", "10px", "25%"; a bare number is in pixels, or in
 * percent when the layout or the child is relative), relative, and for subclasses that fit an aspect
 * ratio: alignment (Pos of the child in its slot), bounded (min/max apply to stretched sides; default
 * true). Layout cfg key: relative. Both opposite anchors stretch a side; one anchor places it; none keeps
 * the position. Left wins over right, top over bottom.
 */
public class AnchorLayout extends Layout {

    private static final Layout.Constraints[] CONSTRAINTS = Constraints.values();

    private boolean relative;

    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        if (cfg.contains("relative")) {
            setRelative(cfg.getBoolean("relative", false));
        }
    }

    /** Bare anchor numbers become percentages of the parent size. */
    public void setRelative(boolean relative) {
        this.relative = relative;
    }

    @Override
    public void layoutChildren(ParentWidget parent) {
        setSnapToPixel(parent.isSnapToPixel());
        Insets insets = getInsets(parent);
        float pw = parent.width();
        float ph = parent.height();
        List<Widget> managed = getManagedChildren(parent);
        for (Widget child : managed) {
            UnitValue at = getTopAnchor(child), ar = getRightAnchor(child);
            UnitValue ab = getBottomAnchor(child), al = getLeftAnchor(child);
            Unit ut = getUnit(child, at), ur = getUnit(child, ar), ub = getUnit(child, ab), ul = getUnit(child, al);
            boolean stretchW = ul != null && ur != null;
            boolean stretchH = ut != null && ub != null;
            float top = ut == null ? 0 : Unit.pixels(ut, at.getValue(), ph, 0);
            float bottom = ub == null ? 0 : Unit.pixels(ub, ab.getValue(), ph, 0);
            float left = ul == null ? 0 : Unit.pixels(ul, al.getValue(), pw, 0);
            float right = ur == null ? 0 : Unit.pixels(ur, ar.getValue(), pw, 0);
            Bounds b = child.getLayoutBounds();
            float x = child.x() + b.minX();
            float y = child.y() + b.minY();
            float w = stretchW && child.isResizable() ? pw - insets.width() - left - right : computeChildPrefAreaWidth(child, Insets.EMPTY, -1);
            float h = stretchH && child.isResizable() ? ph - insets.height() - top - bottom : computeChildPrefAreaHeight(child, Insets.EMPTY, -1);
            if (ul != null) {
                x = insets.left() + left;
            } else if (ur != null) {
                x = pw - insets.right() - right - w;
            }
            if (ut != null) {
                y = insets.top() + top;
            } else if (ub != null) {
                y = ph - insets.bottom() - bottom - h;
            }
            child.resize(snapSize(w), snapSize(h));
            child.relocate(snapPos(x), snapPos(y));
        }
    }

    /** The anchor's own unit; for a bare number PERCENT when relative (child, else layout), else PX; null without anchor. */
    protected Unit getUnit(Widget child, UnitValue anchor) {
        if (anchor == null) {
            return null;
        }
        if (anchor.getUnit() != null) {
            return anchor.getUnit();
        }
        Boolean rel = (Boolean) getConstraint(child, Constraints.RELATIVE);
        return (rel != null ? rel : relative) ? Unit.PERCENT : Unit.PX;
    }

    protected Pos alignmentPos(Widget child) {
        return (Pos) getConstraint(child, Constraints.ALIGNMENT);
    }

    protected boolean bounded(Widget child) {
        Boolean b = (Boolean) getConstraint(child, Constraints.BOUNDED);
        return b == null || b;
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return CONSTRAINTS;
    }

    public static UnitValue getTopAnchor(Widget child) {
        return (UnitValue) getConstraint(child, Constraints.TOP);
    }

    public static UnitValue getRightAnchor(Widget child) {
        return (UnitValue) getConstraint(child, Constraints.RIGHT);
    }

    public static UnitValue getBottomAnchor(Widget child) {
        return (UnitValue) getConstraint(child, Constraints.BOTTOM);
    }

    public static UnitValue getLeftAnchor(Widget child) {
        return (UnitValue) getConstraint(child, Constraints.LEFT);
    }

    public static void setTopAnchor(Widget child, UnitValue value) {
        setConstraint(child, Constraints.TOP, value);
    }

    public static void setRightAnchor(Widget child, UnitValue value) {
        setConstraint(child, Constraints.RIGHT, value);
    }

    public static void setBottomAnchor(Widget child, UnitValue value) {
        setConstraint(child, Constraints.BOTTOM, value);
    }

    public static void setLeftAnchor(Widget child, UnitValue value) {
        setConstraint(child, Constraints.LEFT, value);
    }

    /** The same anchor on all sides (null removes them); the unit follows the layout's relative setting. */
    public static void setAnchors(Widget child, Float all) {
        setAnchors(child, all, all, all, all);
    }

    public static void setAnchors(Widget child, Float top, Float right, Float bottom, Float left) {
        setTopAnchor(child, top == null ? null : new UnitValue(top, null));
        setRightAnchor(child, right == null ? null : new UnitValue(right, null));
        setBottomAnchor(child, bottom == null ? null : new UnitValue(bottom, null));
        setLeftAnchor(child, left == null ? null : new UnitValue(left, null));
    }

    enum Constraints implements Layout.Constraints {
        TOP, RIGHT, BOTTOM, LEFT,
        RELATIVE {
            @Override
            public Object valueOf(JMNode cfg) {
                return JMHelper.asValue(cfg).asBoolean(false);
            }
        },
        ALIGNMENT {
            @Override
            public Object valueOf(JMNode cfg) {
                return Pos.parse(JMHelper.asValue(cfg).asText(), null);
            }
        },
        BOUNDED {
            @Override
            public Object valueOf(JMNode cfg) {
                return JMHelper.asValue(cfg).asBoolean(true);
            }
        };

        /** An anchor: "10", "10px" or "25%"; null removes it. */
        public Object valueOf(JMNode cfg) {
            return JMHelper.isNull(cfg) ? null : UnitValue.parse(JMHelper.asValue(cfg).asText(), null);
        }
    }
}
