// Stand-in for the engine's Rectangle shape (com.bralevo.ngm.uicore).
package com.bralevo.ngm.uicore.graphic.shapes;

public class Rectangle implements Shape {

    protected float x, y, width, height;

    public Rectangle() {
    }

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public boolean contains(float px, float py) {
        return px >= x() && py >= y() && px < x() + width() && py < y() + height();
    }
}
