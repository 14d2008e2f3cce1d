/*
 * Before the tween runs, rewrites its inset percentages from fractions of the scene root to
 * fractions of the widget's parent, then takes the widget out of absolute layout mode. onInit
 * converts _from, and converts _to only when no to was configured, through convertToLocal, which
 * maps each edge through parent.sceneToLocal.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.games.common4.core.ui.layout.AnchorExLayout;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Animated {@link AnchorExLayout} absolute -> anchored transition
 * Prerequisites: widget must be in ABSOLUTE mode and have parent.
 */
public class AbsToLocal extends TweenAnchor {

    private IPoint2D _tmpPoint = new Point2D();

    @Override
    protected void onInit(Animation animation, float time) {
        super.onInit(animation, time);

        Widget parent = getWidget().getParent();
        Widget root = parent.getScene().root();

        _from = convertToLocal(_from, parent, root);

        // When to is null, _to is converted as well; a configured to is left as given.
        if (to == null) { // instant end
            _to = convertToLocal(_to, parent, root);
        }

        AnchorExLayout.setAbsolute(getWidget(), false);
    }

    protected Insets convertToLocal(Insets insets, Widget parent, Widget root) {

        // Each edge goes from root percent to scene pixel to parent-local pixel to parent percent:
        // root height 1000 and top 30 give scene y 300, and a parent at scene y 200 with height
        // 400 gives top 25.
        parent.sceneToLocal(0, root.height() / 100f * insets.top(), _tmpPoint);
        float top = _tmpPoint.y() / parent.height() * 100f;

        // Right and bottom are measured from the far edge, so both the input and the result are
        // subtracted from 100.
        parent.sceneToLocal(root.width() - root.width() / 100f * insets.right(), 0, _tmpPoint);
        float right = 100f - _tmpPoint.x() / parent.width() * 100f;

        parent.sceneToLocal(0, root.height() - root.height() / 100f * insets.bottom(), _tmpPoint);
        float bottom = 100f - _tmpPoint.y() / parent.height() * 100f;

        parent.sceneToLocal(root.width() / 100f * insets.left(), 0, _tmpPoint);
        float left = _tmpPoint.x() / parent.width() * 100f;

        return new Insets(top, right, bottom, left);
    }

    @Override
    public TweenAnimation copy() {
        return new AbsToLocal().setProto(this);
    }
}
