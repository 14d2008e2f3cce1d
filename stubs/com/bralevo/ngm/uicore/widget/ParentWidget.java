// Stand-in for the engine's ParentWidget (com.bralevo.ngm.uicore); a widget with children placed by a layout. No drawing.
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.layouts.Layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Config keys (besides Widget's): insets (padding), snap-to-pixel, layout (a layout type name, or an
 * object with "type" and the layout's keys), children (an array of widget cfgs).
 * A layout pass runs in layout(): the engine calls it on each scene root once a frame.
 */
public class ParentWidget extends Widget {

    private final List<Widget> children = new ArrayList<>();
    private Layout layout;
    private Insets insets = Insets.EMPTY;
    private boolean snapToPixel = true;
    private boolean needsLayout = true;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("insets")) {
            setInsets(new Insets(cfg.get("insets")));
        }
        if (cfg.contains("snap-to-pixel")) {
            snapToPixel = cfg.getBoolean("snap-to-pixel", true);
        }
        if (cfg.contains("layout")) {
            JMNode node = cfg.get("layout");
            JMObject<JMNode> layoutCfg = JMHelper.isObject(node) ? JMM.toObject(node) : new JMBasicObject();
            String type = JMHelper.isValue(node) ? JMHelper.asValue(node).asText() : layoutCfg.getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
            }
            if (layout != null) {
                layout.setup(layoutCfg, this);
            }
        }
        if (cfg.isArray("children")) {
            for (Object child : (Iterable<?>) cfg.get("children")) {
                addChildren(Widgets.createAndSetupWidget(JMM.toObject((JMNode) child)));
            }
        }
    }

    @Override
    public void destroy() {
        for (Widget child : new ArrayList<>(children)) {
            child.destroy();
        }
        super.destroy();
    }

    public List<Widget> getChildren() {
        return children;
    }

    public void addChildren(Widget... widgets) {
        for (Widget child : widgets) {
            if (child.parent != null) {
                child.parent.removeChildren(child);
            }
            child.parent = this;
            children.add(child);
            if (layout != null && child.layoutCfg != null) {
                layout.setupConstraints(child, child.layoutCfg);
            }
            child.validateRegistrations();
        }
        requestLayout();
    }

    public void removeChildren(Widget... widgets) {
        for (Widget child : widgets) {
            if (children.remove(child)) {
                child.parent = null;
            }
        }
        requestLayout();
    }

    /** Removes all children. */
    public void removeChildren() {
        removeChildren(children.toArray(new Widget[0]));
    }

    /** The first widget below this one with the id, depth first; null when none. */
    @SuppressWarnings("unchecked")
    public <T extends Widget> T lookup(String id) {
        for (Widget child : children) {
            if (id.equals(child.getId())) {
                return (T) child;
            }
            if (child instanceof ParentWidget) {
                Widget found = ((ParentWidget) child).lookup(id);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }

    /** All widgets below this one with the tag ("@tag") or, without "@", with the id; depth first. */
    @SuppressWarnings("unchecked")
    public <T extends Widget> List<T> lookupAll(String query) {
        List<T> result = new ArrayList<>();
        collect(query, (List<Widget>) result);
        return result;
    }

    private void collect(String query, List<Widget> result) {
        for (Widget child : children) {
            if (query.startsWith("@") ? child.hasTag(query.substring(1)) : query.equals(child.getId())) {
                result.add(child);
            }
            if (child instanceof ParentWidget) {
                ((ParentWidget) child).collect(query, result);
            }
        }
    }

    // --- layout ---

    public Layout getLayout() {
        return layout;
    }

    /** Sets the layout; it reads the children's constraints from their configs. */
    public void setLayout(Layout layout) {
        this.layout = layout;
        if (layout != null) {
            for (Widget child : children) {
                if (child.layoutCfg != null) {
                    layout.setupConstraints(child, child.layoutCfg);
                }
            }
        }
        requestLayout();
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets == null ? Insets.EMPTY : insets;
        requestLayout();
    }

    public boolean isSnapToPixel() {
        return snapToPixel;
    }

    public void requestLayout() {
        needsLayout = true;
        requestParentLayout();
    }

    @Override
    protected void onResize() {
        super.onResize();
        requestLayout();
    }

    /** Lays out the children and then the nested parents (layoutNestedParents) if asked for; else only the nested parents that ask. */
    public void layout() {
        if (needsLayout) {
            needsLayout = false;
            layoutChildren();
            layoutNestedParents();
        } else {
            for (Widget child : new ArrayList<>(children)) {
                if (child instanceof ParentWidget) {
                    ((ParentWidget) child).layout();
                }
            }
        }
    }

    /** By the layout; without one, managed children get their preferred sizes and keep their positions. */
    protected void layoutChildren() {
        if (layout != null) {
            layout.layoutChildren(this);
        } else {
            for (Widget child : children) {
                if (child.isManaged()) {
                    child.resize(child.prefWidth(-1), child.prefHeight(-1));
                }
            }
        }
    }

    protected void layoutNestedParents() {
        for (Widget child : new ArrayList<>(children)) {
            if (child instanceof ParentWidget) {
                ((ParentWidget) child).layout();
            }
        }
    }

    @Override
    protected float computePrefWidth(float height) {
        return layout != null ? layout.computePrefWidth(this, height) : super.computePrefWidth(height);
    }

    @Override
    protected float computePrefHeight(float width) {
        return layout != null ? layout.computePrefHeight(this, width) : super.computePrefHeight(width);
    }

    /** Own box joined with the children's (visible ones only for ACTUAL), in this widget's coordinates. */
    @Override
    public Bounds getGraphicBounds(GBType type) {
        float x0 = 0, y0 = 0, x1 = width(), y1 = height();
        for (Widget c : children) {
            if (type == GBType.POTENTIAL || c.isVisible()) {
                Bounds b = c.getGraphicBounds(type);
                float cx = c.x() + c.transform().tx(), cy = c.y() + c.transform().ty();
                x0 = Math.min(x0, cx + b.minX());
                y0 = Math.min(y0, cy + b.minY());
                x1 = Math.max(x1, cx + b.maxX());
                y1 = Math.max(y1, cy + b.maxY());
            }
        }
        return new Bounds(x0, y0, x1 - x0, y1 - y0);
    }

    /**
     * Compares the paint order of two widgets of one tree: positive when a is above b. Siblings go
     * by priority, then by index (later is above); a widget is above its ancestors.
     */
    public static int compareOrder(Widget a, Widget b) {
        List<Widget> pa = chain(a), pb = chain(b);
        int i = 0;
        while (i < pa.size() && i < pb.size() && pa.get(i) == pb.get(i)) {
            i++;
        }
        if (i == 0) {
            return Integer.compare(a.getPriority(), b.getPriority());
        }
        if (i == pa.size() || i == pb.size()) {
            return pa.size() - pb.size();
        }
        Widget ca = pa.get(i), cb = pb.get(i);
        int d = Integer.compare(ca.getPriority(), cb.getPriority());
        return d != 0 ? d : ca.parent.children.indexOf(ca) - cb.parent.children.indexOf(cb);
    }

    private static List<Widget> chain(Widget w) {
        List<Widget> chain = new ArrayList<>();
        for (; w != null; w = w.parent) {
            chain.add(w);
        }
        Collections.reverse(chain);
        return chain;
    }
}
