// Stand-in for the engine's VPos (com.bralevo.ngm.uicore); vertical alignment.
package com.bralevo.ngm.uicore.common;

public enum VPos {
    TOP, CENTER, BOTTOM;

    /** Offset of a size inside an area: 0, half the rest, or all of it. */
    public float offset(float area, float size) {
        return this == TOP ? 0 : this == CENTER ? (area - size) / 2 : area - size;
    }
}
