// Stand-in for the engine's G2D (com.bralevo.ngm.uicore); the drawing surface. Draws nothing.
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.resources.Slice;

public class G2D {

    public void drawSlice(Slice slice, float x, float y, float width, float height) {
    }
}
