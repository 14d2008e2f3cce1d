/*
 * Stacks managed children vertically as one centred block, each in a slot whose height comes from
 * its aspect ratio, a ratio measured from a Label's text bounds, or its preferred height.
 * layoutChildren computes the slot heights, shrinks them proportionally when they overflow,
 * positions the block by the alignment's vertical part plus a content offset, clamps it inside the
 * insets, then adds the alignment offset before placing each child centred vertically in its slot.
 * computePrefHeight and computePrefWidth reuse the same height helpers, and setup reads alignment
 * and both offsets from config keys.
 */
package com.bralevo.ngm.games.common4.core.ui.layout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

public class CenterVBoxLayout extends Layout {

    private Property<Pos> alignment = new ObjectProperty<>(Pos.CENTER);
    private UnitValue alignmentOffset = UnitValue.PX_ZERO;
    private UnitValue contentOffset = UnitValue.PX_ZERO;

    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        if (cfg.contains(CFG.ALIGNMENT)) {
            setAlignment(Pos.parse(cfg.getString(CFG.ALIGNMENT), Pos.CENTER));
        }
        if (cfg.contains(CFG.ALIGNMENT_OFFSET)) {
            setAlignmentOffset(UnitValue.parse(cfg.getString(CFG.ALIGNMENT_OFFSET), Unit.PERCENT));
        }
        if (cfg.contains(CFG.CONTENT_OFFSET)) {
            setContentOffset(UnitValue.parse(cfg.getString(CFG.CONTENT_OFFSET), Unit.PERCENT));
        }
    }

    public Property<Pos> getAlignmentProperty() {
        return alignment;
    }

    public Pos getAlignment() {
        return alignment.getValue();
    }

    public void setAlignment(Pos alignment) {
        this.alignment.setValue(alignment);
    }

    public UnitValue getAlignmentOffset() {
        return alignmentOffset;
    }

    public void setAlignmentOffset(UnitValue alignmentOffset) {
        this.alignmentOffset = alignmentOffset;
    }

    public UnitValue getContentOffset() {
        return contentOffset;
    }

    public void setContentOffset(UnitValue contentOffset) {
        this.contentOffset = contentOffset;
    }

    public void layoutChildren(ParentWidget parent) {
        List<Widget> managed = getManagedChildren(parent);
        if (!managed.isEmpty()) {
            setSnapToPixel(parent.isSnapToPixel());
            Insets insets = getInsets(parent);
            float width = parent.width();
            float height = parent.height();
            float insideWidth = snapSpace(width - insets.width());
            float insideHeight = snapSpace(height - insets.height());
            // Heights are taken from the full parent width so that aspect ratios apply against the
            // inside width.
            float[] areaHeights = getAreaHeights(managed, insets, width);
            float contentHeight = adjustAreaHeights(areaHeights, insets, height);

            float x = snapSpace(insets.left());
            float top = snapSpace(insets.top());
            float y = top + computeYOffset(insideHeight, contentHeight, getAlignment().getVpos());
            // The content offset is scaled by the content height and applied before clamping, so
            // it can never push the block past the insets.
            y += contentOffset.pixels(contentHeight);
            // Clamp the block inside the insets: with top 10, inside height 200 and content 150, a
            // y of 80 would end at 230 > 210, so y becomes 60.
            if (y < top) {
                y = top;
            } else if (y + contentHeight > top + insideHeight) {
                y = top + insideHeight - contentHeight;
            }
            // Applied after clamping and scaled by the inside height, so this offset can move the
            // block beyond the insets.
            y += alignmentOffset.pixels(insideHeight);
            // Half the full parent width, insets included.
            float baselineOffset = width / 2;
            for (int i = 0; i < managed.size(); i++) {
                Widget child = managed.get(i);
                // Each child gets the whole inside width and its slot height, placed horizontally
                // by the alignment's horizontal part and centred vertically in the slot.
                layoutInArea(child, x, y, insideWidth, areaHeights[i], baselineOffset, Insets.EMPTY, true, true, getAlignment().getHpos(), VPos.CENTER);
                // Advance by the snapped slot height so consecutive slots line up on the same grid
                // as the children.
                y += snapSize(areaHeights[i]);
            }
        }
    }

    /**
     * Width -1 skips the ratio path and passes -1 to the preferred-height computation. A Label
     * without a ratio uses text width over text height: bounds 120x30 give ratio 4, and an inside
     * width of 200 then gives a slot 50 high.
     */
    private float[] getAreaHeights(List<Widget> managed, Insets insets, float width /*may be -1*/) {
        float insideWidth = width == -1 ? -1 : snapSpace(width - insets.width());
        float[] prefAreaHeights = new float[managed.size()];
        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget child = managed.get(i);
            if (width != -1) {
                Float aspectRatio = child.getAspectRatio();
                // try to calculate aspect ratio for label
                if (aspectRatio == null && child instanceof Label) {
                    Label label = (Label) child;
                    IPoint2D bounds = label.getTextFormat().getBounds(label.getText());
                    aspectRatio = bounds.x() / bounds.y();
                }
                if (aspectRatio != null) {
                    prefAreaHeights[i] = insideWidth / aspectRatio;
                    continue;
                }
            }
            prefAreaHeights[i] = computeChildPrefAreaHeight(child, Insets.EMPTY, insideWidth);
        }
        return prefAreaHeights;
    }

    /**
     * Returns the height the block will occupy. With heights 300 and 100 in an inside height of
     * 200, the multiplier 0.5 gives 150 and 50 and returns 200; when height is -1 or nothing
     * overflows, the arrays stay as they are and their total is returned.
     */
    private float adjustAreaHeights(float[] areaHeights, Insets insets, float height /*may be -1*/) {
        float contentHeight = computeContentHeight(areaHeights);
        float insideHeight = height == -1 ? -1 : snapSpace(height - insets.height());
        if (height != -1 && contentHeight > insideHeight) {
            // Overflow of at most one pixel is left unscaled, yet the inside height is still
            // returned as the content height.
            if (contentHeight - insideHeight > 1) {
                float multiplier = insideHeight / contentHeight;
                for (int i = 0; i < areaHeights.length; i++) {
                    areaHeights[i] *= multiplier;
                }
            }
        } else {
            insideHeight = contentHeight;
        }
        return insideHeight;
    }

    private float computeContentHeight(float[] heights) {
        float total = 0;
        for (float h : heights) {
            total += h;
        }
        return total;
    }

    /**
     * Passes the given width through, so -1 skips aspect ratios and sums preferred heights.
     */
    public float computePrefHeight(ParentWidget me, float width) {
        Insets insets = getInsets(me);
        return snapSpace(insets.top()) + computeContentHeight(getAreaHeights(getManagedChildren(me), insets, width)) + snapSpace(insets.bottom());
    }

    public float computePrefWidth(ParentWidget me, float height) {
        Insets insets = getInsets(me);
        List<Widget> managed = getManagedChildren(me);
        float contentWidth;
        // For PORTRAIT content, slot heights are shrunk to the given height first and each child's
        // width is asked at its slot height; otherwise every child is asked with -1.
        if (getContentBias(me) == Bias.PORTRAIT) {
            float[] prefHeights = getAreaHeights(managed, insets,  -1);
            adjustAreaHeights(prefHeights, insets, height);
            contentWidth = getMaxAreaWidth(managed, prefHeights);
        } else {
            contentWidth = getMaxAreaWidth(managed, new float[] {-1});
        }
        return snapSpace(insets.left()) + contentWidth + snapSpace(insets.right());
    }

    /**
     * A shorter height array reuses its last entry for the remaining children, which is how the
     * one-element -1 array covers all of them; no children yields 0.
     */
    private float getMaxAreaWidth(List<Widget> children, float[] childHeights) {
        float lastChildHeight = childHeights.length > 0 ? childHeights[childHeights.length - 1] : 0;
        float max = 0;
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            float childHeight = i < childHeights.length ? childHeights[i] : lastChildHeight;
            max = Math.max(max, computeChildPrefAreaWidth(child, Insets.EMPTY, childHeight));
        }
        return max;
    }

    /**
     * Config keys read by setup.
     */
    protected interface CFG {
        String ALIGNMENT = "alignment";
        String ALIGNMENT_OFFSET = "alignment-offset";
        String CONTENT_OFFSET = "content-offset";
    }

}
