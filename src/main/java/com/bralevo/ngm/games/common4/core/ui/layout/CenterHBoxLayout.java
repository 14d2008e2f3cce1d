/*
 * Lays managed children out side by side as one centred block, each in a slot whose width comes
 * from its aspect ratio, a ratio measured from a Label's text bounds, or its preferred width.
 * layoutChildren computes the slot widths, shrinks them proportionally when they overflow,
 * positions the block by the alignment's horizontal part plus a content offset, clamps it inside
 * the insets, then adds the alignment offset before placing each child left-aligned in its slot.
 * computePrefWidth and computePrefHeight reuse the same width helpers, and setup reads alignment
 * and both offsets from config keys.
 */
package com.bralevo.ngm.games.common4.core.ui.layout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

public class CenterHBoxLayout extends Layout {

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
            // Widths are taken from the full parent height so that aspect ratios apply against the
            // inside height.
            float[] areaWidths = getAreaWidths(managed, insets, height);
            float contentWidth = adjustAreaWidths(areaWidths, insets, width);

            float left = snapSpace(insets.left());
            float x = left + computeXOffset(insideWidth, contentWidth, getAlignment().getHpos());
            // The content offset is scaled by the content width and applied before clamping, so it
            // can never push the block past the insets.
            x += contentOffset.pixels(contentWidth);
            // Clamp the block inside the insets: with left 10, inside width 200 and content 150,
            // an x of 80 would end at 230 > 210, so x becomes 60.
            if (x < left) {
                x = left;
            } else if (x + contentWidth > left + insideWidth) {
                x = left + insideWidth - contentWidth;
            }
            // Applied after clamping and scaled by the inside width, so this offset can move the
            // block beyond the insets.
            x += alignmentOffset.pixels(insideWidth);
            float y = snapSpace(insets.top());
            // Half the full parent height, insets included.
            float baselineOffset = height / 2;
            for (int i = 0; i < managed.size(); i++) {
                Widget child = managed.get(i);
                // Each child gets its slot width and the whole inside height, pinned left in the
                // slot and placed vertically by the alignment's vertical part.
                layoutInArea(child, x, y, areaWidths[i], insideHeight, baselineOffset, Insets.EMPTY, true, true, HPos.LEFT, getAlignment().getVpos());
                // Advance by the snapped slot width so consecutive slots line up on the same grid
                // as the children.
                x += snapSize(areaWidths[i]);
            }
        }
    }

    /**
     * Height -1 skips the ratio path and passes -1 to the preferred-width computation. A Label
     * without a ratio uses text width over text height: bounds 120x30 give ratio 4, and an inside
     * height of 50 then gives a slot 200 wide.
     */
    private float[] getAreaWidths(List<Widget> managed, Insets insets, float height /*may be -1*/) {
        float insideHeight = height == -1 ? -1 : snapSpace(height - insets.height());
        float[] prefAreaWidths = new float[managed.size()];
        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget child = managed.get(i);
            if (height != -1) {
                Float aspectRatio = child.getAspectRatio();
                // try to calculate aspect ratio for label
                if (aspectRatio == null && child instanceof Label) {
                    Label label = (Label) child;
                    IPoint2D bounds = label.getTextFormat().getBounds(label.getText());
                    aspectRatio = bounds.x() / bounds.y();
                }
                if (aspectRatio != null) {
                    prefAreaWidths[i] = aspectRatio * insideHeight;
                    continue;
                }
            }
            prefAreaWidths[i] = computeChildPrefAreaWidth(child, Insets.EMPTY, insideHeight);
        }
        return prefAreaWidths;
    }

    /**
     * Returns the width the block will occupy. With widths 300 and 100 in an inside width of 200,
     * the multiplier 0.5 gives 150 and 50 and returns 200; when width is -1 or nothing overflows,
     * the arrays stay as they are and their total is returned.
     */
    private float adjustAreaWidths(float[] areaWidths, Insets insets, float width /*may be -1*/) {
        float contentWidth = computeContentWidth(areaWidths);
        float insideWidth = width == -1 ? -1 : snapSpace(width - insets.width());
        if (width != -1 && contentWidth > insideWidth) {
            // Overflow of at most one pixel is left unscaled, yet the inside width is still
            // returned as the content width.
            if (contentWidth - insideWidth > 1) {
                float multiplier = insideWidth / contentWidth;
                for (int i = 0; i < areaWidths.length; i++) {
                    areaWidths[i] *= multiplier;
                }
            }
        } else {
            insideWidth = contentWidth;
        }
        return insideWidth;
    }

    private float computeContentWidth(float[] widths) {
        float total = 0;
        for (float w : widths) {
            total += w;
        }
        return total;
    }

    /**
     * Passes the given height through, so -1 skips aspect ratios and sums preferred widths.
     */
    public float computePrefWidth(ParentWidget me, float height) {
        Insets insets = getInsets(me);
        return snapSpace(insets.left()) + computeContentWidth(getAreaWidths(getManagedChildren(me), insets, height)) + snapSpace(insets.right());
    }

    public float computePrefHeight(ParentWidget me, float width) {
        Insets insets = getInsets(me);
        List<Widget> managed = getManagedChildren(me);
        float contentHeight;
        // For LANDSCAPE content, slot widths are shrunk to the given width first and each child's
        // height is asked at its slot width; otherwise every child is asked with -1.
        if (getContentBias(me) == Bias.LANDSCAPE) {
            float[] prefWidths = getAreaWidths(managed, insets, -1);
            adjustAreaWidths(prefWidths, insets, width);
            contentHeight = getMaxAreaHeight(managed, prefWidths);
        } else {
            contentHeight = getMaxAreaHeight(managed, new float[] {-1});
        }
        return snapSpace(insets.top()) + contentHeight + snapSpace(insets.bottom());
    }

    /**
     * A shorter width array reuses its last entry for the remaining children, which is how the
     * one-element -1 array covers all of them; no children yields 0.
     */
    private float getMaxAreaHeight(List<Widget> children, float[] childWidths) {
        float lastChildWidth = childWidths.length > 0 ? childWidths[childWidths.length - 1] : 0;
        float max = 0;
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            float childWidth = i < childWidths.length ? childWidths[i] : lastChildWidth;
            max = Math.max(max, computeChildPrefAreaHeight(child, Insets.EMPTY, childWidth));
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
