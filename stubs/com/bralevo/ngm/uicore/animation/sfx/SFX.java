// Stand-in for the engine's SFX (com.bralevo.ngm.uicore.animation.sfx); ready-made widget animations.
package com.bralevo.ngm.uicore.animation.sfx;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class SFX {

    /** Moves the widget's translation from -> to. */
    public static class Translate extends Animation.Two {
        public Translate(final Widget widget) {
            super(new Animation.Target<IPoint2D>() {
                @Override
                public void init(Animation animation, float duration) {
                }

                @Override
                public void set(IPoint2D value) {
                    widget.transform().setTranslation(value.x(), value.y());
                }
            });
        }
    }
}
