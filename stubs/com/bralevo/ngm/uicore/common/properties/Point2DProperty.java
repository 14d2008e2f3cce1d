// Stand-in for the engine's Point2DProperty (com.bralevo.ngm.uicore); an observable point (positions, sizes).
package com.bralevo.ngm.uicore.common.properties;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.utils.binding.properties.ObjectProperty;

public class Point2DProperty extends ObjectProperty<IPoint2D> {

    public Point2DProperty() {
        super(new Point2D());
    }

    /** Stores a new point, so a value read earlier keeps its coordinates; listeners hear a real change only. */
    public void set(float x, float y) {
        IPoint2D cur = getValue();
        if (cur == null || cur.x() != x || cur.y() != y) {
            setValue(new Point2D(x, y));
        }
    }

    public float x() {
        return getValue().x();
    }

    public float y() {
        return getValue().y();
    }
}
