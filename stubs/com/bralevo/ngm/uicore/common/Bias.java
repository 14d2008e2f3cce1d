// Stand-in for the engine's Bias (com.bralevo.ngm.uicore); which side of a widget's size is computed first.
package com.bralevo.ngm.uicore.common;

public enum Bias {
    /** Width first, height from it. */
    LANDSCAPE,
    /** Height first, width from it. */
    PORTRAIT;

    public boolean isHorizontal() {
        return this == LANDSCAPE;
    }

    public boolean isVertical() {
        return this == PORTRAIT;
    }
}
