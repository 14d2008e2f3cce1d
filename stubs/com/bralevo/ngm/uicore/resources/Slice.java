// Stand-in for the engine's Slice (com.bralevo.ngm.uicore); a sized part of an image (never drawn here).
package com.bralevo.ngm.uicore.resources;

import playn.core.Image;

public class Slice {

    private final float width;
    private final float height;

    public Slice(Image image, float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }
}
