// Stand-in for the engine's Insets (com.bralevo.ngm.uicore); top, right, bottom, left in pixels.
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.ArrayList;
import java.util.List;

public class Insets {

    public static final Insets EMPTY = new Insets(0, 0, 0, 0);

    private final float top, right, bottom, left;

    public Insets(float top, float right, float bottom, float left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    /** From a number (all sides), an array of 1, 2 (vertical, horizontal) or 4 numbers, or an object with top/right/bottom/left. */
    public Insets(JMNode cfg) {
        this(parts(cfg));
    }

    private Insets(String[] p) {
        this(num(p[0]), num(p[1]), num(p[2]), num(p[3]));
    }

    public float top() {
        return top;
    }

    public float right() {
        return right;
    }

    public float bottom() {
        return bottom;
    }

    public float left() {
        return left;
    }

    public float width() {
        return left + right;
    }

    public float height() {
        return top + bottom;
    }

    private static float num(String text) {
        return text == null ? 0 : Float.parseFloat(text.trim());
    }

    /** The four sides of a node as texts (null for a missing side), in the order top, right, bottom, left. */
    @SuppressWarnings("unchecked")
    static String[] parts(JMNode cfg) {
        if (cfg == null || JMHelper.isNull(cfg)) {
            return new String[4];
        }
        if (JMHelper.isValue(cfg)) {
            String t = JMHelper.asValue(cfg).asText();
            return new String[] {t, t, t, t};
        }
        if (JMHelper.isObject(cfg)) {
            JMObject<JMNode> o = (JMObject<JMNode>) cfg;
            return new String[] {o.getString("top"), o.getString("right"), o.getString("bottom"), o.getString("left")};
        }
        List<String> list = new ArrayList<>();
        for (Object n : (Iterable<?>) cfg) {
            list.add(JMHelper.asValue((JMNode) n).asText());
        }
        if (list.size() == 1) {
            return new String[] {list.get(0), list.get(0), list.get(0), list.get(0)};
        }
        if (list.size() == 2) {
            return new String[] {list.get(0), list.get(1), list.get(0), list.get(1)};
        }
        return new String[] {list.get(0), list.get(1), list.get(2), list.get(3)};
    }
}
