/*
 * Positions each managed child by its top, right, bottom and left anchors, either inside its own
 * parent or, when the child counts as absolute, against the root widget found by walking up the
 * parent chain. Anchors resolve to pixels against the chosen reference's size, and a child
 * anchored on both opposite sides is stretched between them; otherwise it keeps its preferred
 * size. Aspect ratio, min/max clamping and alignment then adjust the box before the child is
 * resized and relocated. A child's absolute flag comes from its ABSOLUTE constraint and falls back
 * to this layout's property, which setup fills from the "absolute" key.
 */
package com.bralevo.ngm.games.common4.core.ui.layout;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.List;

public class AnchorExLayout extends AnchorLayout {

    /**
     * Layout-wide default used only for children whose own ABSOLUTE constraint is null; stays
     * false unless setup finds an "absolute" key.
     */
    private BooleanProperty absolute = new BooleanProperty(false);
    /**
     * Filled once in the constructor and handed out as-is by constraints().
     */
    private Layout.Constraints[] constraints;

    public AnchorExLayout() {
        super();
        // inherited constraints followed by this layout's own
        Layout.Constraints[] superConstraints = super.constraints();
        Layout.Constraints[] thisConstraints = Constraints.values();
        constraints = new Layout.Constraints[superConstraints.length + thisConstraints.length];
        System.arraycopy(superConstraints, 0, constraints, 0, superConstraints.length);
        System.arraycopy(thisConstraints, 0, constraints, superConstraints.length, thisConstraints.length);
    }

    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        // A missing key leaves the current default in place rather than resetting it.
        if (cfg.contains("absolute")) {
            setAbsolute(cfg.getBoolean("absolute"));
        }
    }

    public void layoutChildren(ParentWidget localParent) {
        List<Widget> managed = getManagedChildren(localParent);
        if (!managed.isEmpty()) {
            // absolute children are laid out against the root widget
            ParentWidget root = localParent;
            while (root != null && !root.isRoot()) {
                root = root.getParent();
            }
            // If no ancestor reports isRoot, the method returns without resizing or moving any
            // child, including children that are not absolute.
            if (root == null) {
                return;
            }
            // Scratch point reused for every child as the output of sceneToLocal.
            IPoint2D tmpPoint = new Point2D();
            setSnapToPixel(localParent.isSnapToPixel());
            Insets parentInsets = getInsets(localParent);
            Insets rootInsets = getInsets(root);
            int size = managed.size();
            for (int i = 0; i < size; i++) {
                Widget child = managed.get(i);
                boolean absolute = absolute(child);
                Insets insets = absolute ? rootInsets : parentInsets;
                ParentWidget parent = absolute ? root : localParent;
                float pw = parent.width();
                float ph = parent.height();
                UnitValue at = getTopAnchor(child);
                UnitValue ar = getRightAnchor(child);
                UnitValue ab = getBottomAnchor(child);
                UnitValue al = getLeftAnchor(child);
                Unit ut = getUnit(child, at);
                Unit ur = getUnit(child, ar);
                Unit ub = getUnit(child, ab);
                Unit ul = getUnit(child, al);

                // Stretching needs both opposite anchors; for example, left and right both set
                // makes the width span between them, while left alone keeps the preferred width.
                boolean stretchWidth = ul != null && ur != null;
                boolean stretchHeight = ut != null && ub != null;

                // Vertical anchors resolve against the reference height and horizontal ones
                // against its width; an unset anchor counts as 0 pixels.
                float topAnchor = ut == null ? 0 : Unit.pixels(ut, at.getValue(), ph, 0);
                float bottomAnchor = ub == null ? 0 : Unit.pixels(ub, ab.getValue(), ph, 0);
                float leftAnchor = ul == null ? 0 : Unit.pixels(ul, al.getValue(), pw, 0);
                float rightAnchor = ur == null ? 0 : Unit.pixels(ur, ar.getValue(), pw, 0);

                Float ratio = child.getAspectRatio();
                Bias bias = child.getContentBias();
                Bounds b = child.getLayoutBounds();
                // Start from the current position so that an axis with no anchor keeps where the
                // child already is.
                float x = child.x() + b.minX();
                float y = child.y() + b.minY();
                float areaW, areaH;
                // With LANDSCAPE bias the width is computed first and fed into the height; any
                // other non-null bias computes the height first and feeds it into the width; -1
                // passes no opposite dimension.
                if (bias == null) {
                    areaW = computeChildWidth(child, parent, insets, stretchWidth, leftAnchor, rightAnchor, -1);
                    areaH = computeChildHeight(child, parent, insets, stretchHeight, topAnchor, bottomAnchor, -1);
                } else if (bias == Bias.LANDSCAPE) {
                    areaW = computeChildWidth(child, parent, insets, stretchWidth, leftAnchor, rightAnchor, -1);
                    areaH = computeChildHeight(child, parent, insets, stretchHeight, topAnchor, bottomAnchor, areaW);
                } else {
                    areaH = computeChildHeight(child, parent, insets, stretchHeight, topAnchor, bottomAnchor, -1);
                    areaW = computeChildWidth(child, parent, insets, stretchWidth, leftAnchor, rightAnchor, areaH);
                }
                float w = areaW, h = areaH;
                // With no bias the box shrinks on whichever axis is too large: area 200x100 with
                // ratio 1 gives 1 < 2, so w = 100 and h = 100, while ratio 4 gives h = 200 / 4 =
                // 50.
                if (ratio != null) {
                    if (bias == null) {
                        if (ratio >= w / h) {
                            h = w / ratio;
                        } else {
                            w = h * ratio;
                        }
                    } else {
                        // With a bias, height follows width if the bias is horizontal and width
                        // follows height if it is vertical.
                        if (bias.isHorizontal()) {
                            h = w / ratio;
                        }
                        if (bias.isVertical()) {
                            w = h * ratio;
                        }
                    }
                }
                // A left anchor wins over a right one; right-only gives, for pw 300, right inset
                // 10, anchor 20 and w 50, x = 300 - 10 - 20 - 50 = 220.
                if (ul != null) {
                    x = insets.left() + leftAnchor;
                } else if (ur != null) {
                    x = pw - insets.right() - rightAnchor - w;
                }
                if (ut != null) {
                    y = insets.top() + topAnchor;
                } else if (ub != null) {
                    y = ph - insets.bottom() - bottomAnchor - h;
                }
                // Clamping touches only stretched axes, which always have a left or top anchor
                // fixing x or y, so the clamp changes size but not origin.
                if (bounded(child)) {
                    if (stretchWidth) {
                        w = boundedWidth(w, child);
                    }
                    if (stretchHeight) {
                        h = boundedHeight(h, child);
                    }
                }
                Pos alignment = alignmentPos(child);
                if (alignment == null) {
                    alignment = Pos.TOP_LEFT;
                }
                // When ratio fitting or clamping made the box smaller or larger than its area, the
                // alignment shifts it within that area, top-left when none is set.
                if (areaW != w) {
                    x += alignment.getHpos().offset(areaW, w);
                }
                if (areaH != h) {
                    y += alignment.getVpos().offset(areaH, h);
                }
                if (absolute) {
                    localParent.sceneToLocal(w, h, tmpPoint);
                    child.resize(snapSize(w), snapSize(h));
                    // The position was computed in root coordinates, so it is converted into
                    // localParent's coordinates before relocating the child there.
                    localParent.sceneToLocal(x, y, tmpPoint);
                    child.relocate(snapPos(tmpPoint.x()), snapPos(tmpPoint.y()));
                } else {
                    child.resize(snapSize(w), snapSize(h));
                    child.relocate(snapPos(x), snapPos(y));
                }
            }
        }
    }

    /**
     * A stretched, resizable child fills the reference width minus insets and both anchors, e.g.
     * 400 - 20 - 30 - 50 = 300; a non-resizable child ignores stretching and uses its preferred
     * width.
     */
    private float computeChildWidth(Widget child, ParentWidget parent, Insets insets,
                                    boolean stretch, float leftAnchor, float rightAnchor, float height) {
        return stretch && child.isResizable() ? parent.width() - insets.width() - leftAnchor - rightAnchor
            : computeChildPrefAreaWidth(child, Insets.EMPTY, height);
    }

    private float computeChildHeight(Widget child, ParentWidget parent, Insets insets,
                                     boolean stretch, float topAnchor, float bottomAnchor, float width) {
        return stretch && child.isResizable() ? parent.height() - insets.height() - topAnchor - bottomAnchor
            : computeChildPrefAreaHeight(child, Insets.EMPTY, width);
    }

    /**
     * The maximum is applied last, so if min exceeds max the result is max.
     */
    private float boundedWidth(float width, Widget child) {
        float min = child.minWidth(-1f);
        float max = child.maxWidth(-1f);
        return Math.min(Math.max(width, min), max);
    }

    private float boundedHeight(float height, Widget child) {
        float min = child.minHeight(-1f);
        float max = child.maxHeight(-1f);
        return Math.min(Math.max(height, min), max);
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return constraints;
    }

    public BooleanProperty absoluteProperty() {
        return absolute;
    }

    public Boolean isAbsolute() {
        return absolute.getValue();
    }

    public void setAbsolute(Boolean absolute) {
        this.absolute.setValue(absolute);
    }

    /**
     * The child's own constraint wins; only null falls back to the layout-wide property.
     */
    protected Boolean absolute(Widget child) {
        Boolean absolute = isAbsolute(child);
        if (absolute == null) {
            absolute = isAbsolute();
        }
        return absolute;
    }

    public static Boolean isAbsolute(Widget child) {
        return (Boolean) getConstraint(child, Constraints.ABSOLUTE);
    }

    public static void setAbsolute(Widget child, Boolean absolute) {
        setConstraint(child, Constraints.ABSOLUTE, absolute);
    }

    /**
     * Only ABSOLUTE exists; it overrides the base valueOf, which returns null.
     */
    enum Constraints implements Layout.Constraints {
        ABSOLUTE {
            @Override
            public Object valueOf(JMNode cfg) {
                return asBoolean(cfg);
            }
        };

        public Object valueOf(JMNode cfg) {
            return null;
        }

        /**
         * A node that is not a value node is rejected with IllegalArgumentException naming its
         * type; a value node is read as a boolean with false passed as the fallback.
         */
        protected <C extends JMNode> Boolean asBoolean(C cfg) {
            if (!JMHelper.isValue(cfg)) {
                throw new IllegalArgumentException("relative constraint must be JMValue, " + cfg.nodeType() + " found");
            }
            JMValue node = (JMValue) cfg;
            return node.asBoolean(false);
        }

    }

}
