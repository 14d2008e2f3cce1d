// Stand-in for the engine's IPoint2D (com.bralevo.ngm.uicore); a 2D point.
package com.bralevo.ngm.uicore.common;

public interface IPoint2D {

    float x();

    float y();

    /** A new point moved by (dx, dy). */
    IPoint2D add(float dx, float dy);

    /** Sets both coordinates in place; returns this point. */
    IPoint2D set(float x, float y);

    /** Sets y in place; returns this point. */
    IPoint2D setY(float y);
}
