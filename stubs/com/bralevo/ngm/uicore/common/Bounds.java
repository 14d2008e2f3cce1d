// Stand-in for the engine's Bounds (com.bralevo.ngm.uicore); an axis-aligned box.
package com.bralevo.ngm.uicore.common;

public class Bounds {

    private float x, y, width, height;

    public Bounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float minX() {
        return x;
    }

    public float minY() {
        return y;
    }

    public float maxX() {
        return x + width;
    }

    public float maxY() {
        return y + height;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public Bounds setSize(float width, float height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
