// Stand-in for the engine's UnitInsets (com.bralevo.ngm.uicore); insets whose sides are UnitValues.
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMNode;

public class UnitInsets {

    public static final UnitInsets EMPTY = new UnitInsets(UnitValue.PX_ZERO, UnitValue.PX_ZERO, UnitValue.PX_ZERO, UnitValue.PX_ZERO);

    private final UnitValue top, right, bottom, left;

    public UnitInsets(UnitValue top, UnitValue right, UnitValue bottom, UnitValue left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    /** Same forms as Insets(JMNode); each side may carry a unit ("10%", "4px"), bare numbers are PX. */
    public UnitInsets(JMNode cfg) {
        this(Insets.parts(cfg));
    }

    private UnitInsets(String[] p) {
        this(val(p[0]), val(p[1]), val(p[2]), val(p[3]));
    }

    private static UnitValue val(String text) {
        return text == null ? UnitValue.PX_ZERO : UnitValue.parse(text, Unit.PX);
    }

    public UnitValue top() {
        return top;
    }

    public UnitValue right() {
        return right;
    }

    public UnitValue bottom() {
        return bottom;
    }

    public UnitValue left() {
        return left;
    }
}
