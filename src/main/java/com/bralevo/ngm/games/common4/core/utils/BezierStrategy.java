/*
 * Moves a point between two positions along a quadratic Bézier curve whose control point sits
 * beside the segment's middle. get asks getBezierPoint for that control point and evaluates the
 * curve at the given progress. When there is no control point, because the segment is vertical or
 * the coefficient is zero, it falls back to LinearStrategy's straight line. Control points are
 * cached in one static map shared by every instance. The key is the segment's two ends, in either
 * direction, plus the coefficient of the instance that made it.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

import java.util.HashMap;
import java.util.Map;

public class BezierStrategy extends LinearStrategy {

    /**
     * Entries are never removed, so each distinct segment and coefficient pair computed stays
     * cached.
     */
    private static Map<BezierPoints, IPoint2D> BEZIER_CACHE = new HashMap<BezierPoints, IPoint2D>();

    private float coefficient;

    public BezierStrategy(float coefficient) {
        this.coefficient = coefficient;
    }

    @Override
    public IPoint2D get(IPoint2D from, IPoint2D to, float progress) {
        IPoint2D p = getBezierPoint(from, to);
        return (p == null) ? super.get(from, to, progress) : getBezierCurve(from, to, p, progress);
    }

    public IPoint2D getBezierCurve(IPoint2D from, IPoint2D to, IPoint2D bezierPoint, float t) {
        // The weights (1-t)², 2t(1-t) and t² sum to 1, so t 0 gives from and t 1 gives to. With
        // from (0,0), to (100,0), control (50,-50) and t 0.5, the weights are 0.25, 0.5 and 0.25,
        // giving (50,-25). Coordinates are cast to int, truncating toward zero.
        float c0 = (1 - t) * (1 - t);
        float c1 = 2 * t * (1 - t);
        float c2 = t * t;

        int x = (int) (from.x() * c0 + bezierPoint.x() * c1 + to.x() * c2);
        int y = (int) (from.y() * c0 + bezierPoint.y() * c1 + to.y() * c2);
        return new Point2D(x, y);
    }

    public IPoint2D getBezierPoint(IPoint2D from, IPoint2D to) {
        // Returning null here is what sends get down the straight-line path.
        if (from.x() == to.x() || coefficient == 0) {
            return null;
        }

        BezierPoints bezier = new BezierPoints(from, to);
        IPoint2D bezierPoint = BEZIER_CACHE.get(bezier);

        if (bezierPoint == null) {
            // perpendicular to the segment, scaled and moved to its middle
            float x = from.y() - to.y();
            float y = to.x() - from.x();
            // Flipping so y is negative makes A to B and B to A give the same point, which the
            // direction-free cache key relies on. y is never zero here, because equal x values
            // returned early. For (0,0) to (100,0) with coefficient 0.5: (0,100) flips to
            // (0,-100), scales to (0,-50), then moves by the midpoint (50,0) to (50,-50).
            if (y > 0) {
                x *= -1;
                y *= -1;
            }
            assert coefficient >= 0 && coefficient <= 1;
            x *= coefficient;
            y *= coefficient;
            x += (to.x() + from.x()) / 2;
            y += (to.y() + from.y()) / 2;
            bezierPoint = new Point2D(x, y);
            BEZIER_CACHE.put(bezier, bezierPoint);
        }
        return bezierPoint;
    }

    protected class BezierPoints {
        private IPoint2D from;
        private IPoint2D to;
        /**
         * Copied from the outer strategy when the key is built. This lets the static map keep
         * apart instances with different coefficients, even though hashCode ignores it.
         */
        private float coefficient = BezierStrategy.this.coefficient;

        public BezierPoints(IPoint2D from, IPoint2D to) {
            this.from = from;
            this.to = to;
        }

        public IPoint2D getFrom() {
            return from;
        }

        public IPoint2D getTo() {
            return to;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (obj instanceof BezierPoints) {
                BezierPoints o = (BezierPoints) obj;
                // Direction is ignored, so A to B and B to A count as equal; the coefficient is not.
                return coefficient == o.coefficient && ((from.equals(o.from) && to.equals(o.to)) || (from.equals(o.to) && to.equals(o.from)));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A sum, so both directions share one hash as equals needs.
            return from.hashCode() + to.hashCode();
        }
    }
}
