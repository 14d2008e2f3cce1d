// Stand-in for the engine's Pos (com.bralevo.ngm.uicore); an alignment made of a VPos and an HPos.
package com.bralevo.ngm.uicore.common;

public enum Pos {
    TOP_LEFT(VPos.TOP, HPos.LEFT), TOP_CENTER(VPos.TOP, HPos.CENTER), TOP_RIGHT(VPos.TOP, HPos.RIGHT),
    CENTER_LEFT(VPos.CENTER, HPos.LEFT), CENTER(VPos.CENTER, HPos.CENTER), CENTER_RIGHT(VPos.CENTER, HPos.RIGHT),
    BOTTOM_LEFT(VPos.BOTTOM, HPos.LEFT), BOTTOM_CENTER(VPos.BOTTOM, HPos.CENTER), BOTTOM_RIGHT(VPos.BOTTOM, HPos.RIGHT);

    private final VPos vpos;
    private final HPos hpos;

    Pos(VPos vpos, HPos hpos) {
        this.vpos = vpos;
        this.hpos = hpos;
    }

    public HPos getHpos() {
        return hpos;
    }

    public VPos getVpos() {
        return vpos;
    }

    /** Case-insensitive name, "-" or " " for "_", e.g. "center-left"; "center" alone is CENTER. Unknown or null gives def. */
    public static Pos parse(String text, Pos def) {
        if (text != null) {
            String name = text.trim().toUpperCase().replace('-', '_').replace(' ', '_');
            for (Pos p : values()) {
                if (p.name().equals(name)) {
                    return p;
                }
            }
        }
        return def;
    }
}
