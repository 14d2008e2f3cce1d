// Stand-in for the engine's Unit (com.bralevo.ngm.uicore); pixels or percent of a size.
package com.bralevo.ngm.uicore.common;

public enum Unit {
    PX, PERCENT;

    /** A null unit counts as PX; a null value gives def. */
    public static float pixels(Unit unit, Number value, float size, float def) {
        if (value == null) {
            return def;
        }
        return unit == PERCENT ? value.floatValue() * size / 100f : value.floatValue();
    }
}
