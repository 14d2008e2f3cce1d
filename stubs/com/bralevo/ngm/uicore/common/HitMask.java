// Stand-in for the engine's HitMask (com.bralevo.ngm.uicore); limits a widget's hits to a shape in its coordinates.
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.graphic.shapes.Shape;

public class HitMask {

    private final Shape shape;

    public HitMask(Shape shape) {
        this.shape = shape;
    }

    public boolean contains(float x, float y) {
        return shape.contains(x, y);
    }
}
