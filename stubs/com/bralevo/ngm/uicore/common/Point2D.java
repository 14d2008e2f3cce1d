// Stand-in for the engine's Point2D (com.bralevo.ngm.uicore); a mutable 2D point.
package com.bralevo.ngm.uicore.common;

public class Point2D implements IPoint2D {

    private float x;
    private float y;

    public Point2D() {
    }

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public IPoint2D add(float dx, float dy) {
        return new Point2D(x + dx, y + dy);
    }

    public IPoint2D set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public IPoint2D setY(float y) {
        this.y = y;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IPoint2D && ((IPoint2D) o).x() == x && ((IPoint2D) o).y() == y;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
