// Stand-in for the engine's StackLayout (com.bralevo.ngm.uicore); stacks children over the whole inside area, each aligned.
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Each managed child fills the inside area (within its min/max and aspect ratio) and is placed by
 * its "alignment" constraint, else by the layout's alignment (cfg "alignment", default CENTER).
 */
public class StackLayout extends Layout {

    private static final Layout.Constraints[] CONSTRAINTS = Constraints.values();

    private Pos alignment = Pos.CENTER;

    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        if (cfg.contains("alignment")) {
            alignment = Pos.parse(cfg.getString("alignment"), alignment);
        }
    }

    @Override
    public void layoutChildren(ParentWidget parent) {
        setSnapToPixel(parent.isSnapToPixel());
        Insets insets = getInsets(parent);
        float w = parent.width() - insets.width();
        float h = parent.height() - insets.height();
        for (Widget child : getManagedChildren(parent)) {
            Pos pos = getAlignment(child);
            if (pos == null) {
                pos = alignment;
            }
            layoutInArea(child, insets.left(), insets.top(), w, h, 0, Insets.EMPTY, true, true, pos.getHpos(), pos.getVpos());
        }
    }

    @Override
    public float computePrefWidth(ParentWidget parent, float height) {
        float max = 0;
        for (Widget child : getManagedChildren(parent)) {
            max = Math.max(max, computeChildPrefAreaWidth(child, Insets.EMPTY, -1));
        }
        return max + getInsets(parent).width();
    }

    @Override
    public float computePrefHeight(ParentWidget parent, float width) {
        float max = 0;
        for (Widget child : getManagedChildren(parent)) {
            max = Math.max(max, computeChildPrefAreaHeight(child, Insets.EMPTY, -1));
        }
        return max + getInsets(parent).height();
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return CONSTRAINTS;
    }

    public static Pos getAlignment(Widget child) {
        return (Pos) getConstraint(child, Constraints.ALIGNMENT);
    }

    public static void setAlignment(Widget child, Pos alignment) {
        setConstraint(child, Constraints.ALIGNMENT, alignment);
    }

    enum Constraints implements Layout.Constraints {
        ALIGNMENT;

        public Object valueOf(JMNode cfg) {
            return Pos.parse(JMHelper.asValue(cfg).asText(), null);
        }
    }
}
