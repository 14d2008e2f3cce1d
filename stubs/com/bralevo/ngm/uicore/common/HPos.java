// Stand-in for the engine's HPos (com.bralevo.ngm.uicore); horizontal alignment.
package com.bralevo.ngm.uicore.common;

public enum HPos {
    LEFT, CENTER, RIGHT;

    /** Offset of a size inside an area: 0, half the rest, or all of it. */
    public float offset(float area, float size) {
        return this == LEFT ? 0 : this == CENTER ? (area - size) / 2 : area - size;
    }
}
