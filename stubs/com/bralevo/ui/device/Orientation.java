// Stand-in for the maker's device Orientation (com.bralevo.ui.device).
package com.bralevo.ui.device;

public enum Orientation {
    LANDSCAPE,
    PORTRAIT;

    public boolean isLandscape() {
        return this == LANDSCAPE;
    }

    public boolean isPortrait() {
        return this == PORTRAIT;
    }

    /** The orientation named by text, ignoring case; def for null or an unknown name. */
    public static Orientation parse(String text, Orientation def) {
        for (Orientation o : values()) {
            if (text != null && o.name().equalsIgnoreCase(text.trim())) {
                return o;
            }
        }
        return def;
    }
}
