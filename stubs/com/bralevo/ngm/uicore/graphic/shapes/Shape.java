// Stand-in for the engine's Shape (com.bralevo.ngm.uicore); an area that can contain points.
package com.bralevo.ngm.uicore.graphic.shapes;

public interface Shape {

    float width();

    float height();

    boolean contains(float x, float y);
}
