// Stand-in for the engine's UnitValue (com.bralevo.ngm.uicore); a number with a unit ("10", "10px", "25%").
package com.bralevo.ngm.uicore.common;

public class UnitValue {

    public static final UnitValue PX_ZERO = new UnitValue(0f, Unit.PX);

    private final Float value;
    private final Unit unit;

    /** A null unit leaves the unit to the user of the value (see AnchorLayout). */
    public UnitValue(Float value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public Float getValue() {
        return value;
    }

    public Unit getUnit() {
        return unit;
    }

    /** The value in pixels against a size; a null unit counts as PX, a null value as 0. */
    public float pixels(float size) {
        return Unit.pixels(unit, value, size, 0);
    }

    /** "25%" is PERCENT, "10px" is PX, a bare number takes defUnit. Null gives null. */
    public static UnitValue parse(String text, Unit defUnit) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        Unit unit = defUnit;
        if (t.endsWith("%")) {
            unit = Unit.PERCENT;
            t = t.substring(0, t.length() - 1);
        } else if (t.toLowerCase().endsWith("px")) {
            unit = Unit.PX;
            t = t.substring(0, t.length() - 2);
        }
        return new UnitValue(Float.parseFloat(t.trim()), unit);
    }
}
