package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * FullScreenListener is a transparent and non-managed widget that fills all screen and catches events while its scene is focused.
 */
public class FullScreenListener extends Widget {
    public FullScreenListener() {
        setManaged(false);
    }

    @Override
    public void paint(G2D g2d) {
        //no need to draw
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean hitTest(float x, float y) {
        return getScene().isFocused();
    }
}
