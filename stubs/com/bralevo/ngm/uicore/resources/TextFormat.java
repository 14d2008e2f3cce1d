// Stand-in for the engine's TextFormat (com.bralevo.ngm.uicore); no fonts: a text line is measured as half the size per character.
package com.bralevo.ngm.uicore.resources;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class TextFormat {

    private final float size;

    public TextFormat() {
        this(20);
    }

    public TextFormat(float size) {
        this.size = size;
    }

    /** Width = characters x size / 2, height = size (a null text is empty). */
    public IPoint2D getBounds(String text) {
        int chars = text == null ? 0 : text.length();
        return new Point2D(chars * size / 2, size);
    }
}
