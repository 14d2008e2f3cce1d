/*
 * Before the tween runs, rewrites its inset percentages from fractions of the widget's parent to
 * fractions of the scene root, then puts the widget into absolute layout mode. onInit converts
 * _from, and converts _to only when no to was configured, through convertToAbs, which maps each
 * edge through parent.localToScene.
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
 * Animated {@link AnchorExLayout} anchored -> absolute transition
 * Prerequisites: widget must be already in ANCHORS mode and have parent.
 */
public class LocalToAbs extends TweenAnchor {

    private IPoint2D _tmpPoint = new Point2D();

    @Override
    protected void onInit(Animation animation, float time) {
        super.onInit(animation, time);

        Widget parent = getWidget().getParent();
        Widget root = parent.getScene().root();

        _from = convertToAbs(_from, parent, root);

        // When to is null, _to is converted as well; a configured to is left as given.
        if (to == null) { // instant end
            _to = convertToAbs(_to, parent, root);
        }

        AnchorExLayout.setAbsolute(getWidget(), true);
    }

    protected Insets convertToAbs(Insets insets, Widget parent, Widget root) {

        // Each edge goes from parent percent to parent-local pixel to scene pixel to root percent:
        // a parent at scene y 200 with height 400 and top 25 gives local y 100 and scene y 300,
        // and root height 1000 gives top 30.
        parent.localToScene(0, parent.height() / 100f * insets.top(), _tmpPoint);
        float top = _tmpPoint.y() / root.height() * 100f;

        // Right and bottom are measured from the far edge, so both the input and the result are
        // subtracted from 100.
        parent.localToScene(parent.width() - parent.width() / 100f * insets.right(), 0, _tmpPoint);
        float right = 100f - _tmpPoint.x() / root.width() * 100f;

        parent.localToScene(0, parent.height() - parent.height() / 100f * insets.bottom(), _tmpPoint);
        float bottom = 100f - _tmpPoint.y() / root.height() * 100f;

        parent.localToScene(parent.width() / 100f * insets.left(), 0, _tmpPoint);
        float left = _tmpPoint.x() / root.width() * 100f;

        return new Insets(top, right, bottom, left);
    }

    @Override
    public TweenAnimation copy() {
        return new LocalToAbs().setProto(this);
    }

}
