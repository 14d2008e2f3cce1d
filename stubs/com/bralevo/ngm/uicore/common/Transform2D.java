// Stand-in for the engine's Transform2D (com.bralevo.ngm.uicore); a 2D affine transform (x' = m00 x + m10 y + tx, y' = m01 x + m11 y + ty).
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class Transform2D {

    private float m00 = 1, m01, m10, m11 = 1, tx, ty;

    public float tx() {
        return tx;
    }

    public float ty() {
        return ty;
    }

    public float scaleX() {
        return (float) Math.sqrt(m00 * m00 + m01 * m01);
    }

    public float scaleY() {
        return (float) Math.sqrt(m10 * m10 + m11 * m11);
    }

    public Transform2D setTx(float tx) {
        this.tx = tx;
        return this;
    }

    public Transform2D setTranslation(float tx, float ty) {
        this.tx = tx;
        this.ty = ty;
        return this;
    }

    public Transform2D setTransform(float m00, float m01, float m10, float m11, float tx, float ty) {
        this.m00 = m00;
        this.m01 = m01;
        this.m10 = m10;
        this.m11 = m11;
        this.tx = tx;
        this.ty = ty;
        return this;
    }

    /** Sets the x scale (a negative one mirrors), keeping the rotation. */
    public Transform2D setScaleX(float sx) {
        float cur = scaleX();
        if (cur == 0 || m01 == 0) {
            m00 = sx;
            m01 = 0;
        } else {
            m00 = m00 / cur * sx;
            m01 = m01 / cur * sx;
        }
        return this;
    }

    /** Rotation by angle (radians) about (cx, cy), keeping the scale; the translation keeps (cx, cy) in place. */
    public Transform2D setRotation(float angle, float cx, float cy) {
        float sx = scaleX(), sy = scaleY();
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        setTransform(cos * sx, sin * sx, -sin * sy, cos * sy, 0, 0);
        tx = cx - (m00 * cx + m10 * cy);
        ty = cy - (m01 * cx + m11 * cy);
        return this;
    }

    /** Scale to (sx, sy) about (cx, cy), dropping any rotation; the current translation is kept as the base. */
    public Transform2D scaleTo(float sx, float sy, float cx, float cy) {
        float baseX = tx - (m00 - 1) * cx - m10 * cy;
        float baseY = ty - m01 * cx - (m11 - 1) * cy;
        setTransform(sx, 0, 0, sy, baseX + cx - sx * cx, baseY + cy - sy * cy);
        return this;
    }

    public Transform2D set(Transform2D t) {
        return setTransform(t.m00, t.m01, t.m10, t.m11, t.tx, t.ty);
    }

    public Transform2D copy() {
        return new Transform2D().set(this);
    }

    /** Maps a point; the result goes to out, which is returned. */
    public IPoint2D transform(float x, float y, IPoint2D out) {
        return out.set(m00 * x + m10 * y + tx, m01 * x + m11 * y + ty);
    }

    /** Maps a point back; a singular transform gives the point minus the translation. */
    public IPoint2D inverseTransform(float x, float y, IPoint2D out) {
        float det = m00 * m11 - m01 * m10;
        x -= tx;
        y -= ty;
        if (det == 0) {
            return out.set(x, y);
        }
        return out.set((m11 * x - m10 * y) / det, (-m01 * x + m00 * y) / det);
    }

    /** From an array [m00, m01, m10, m11, tx, ty] or an object with tx, ty, sx, sy (or scale) and rotation (radians). */
    @SuppressWarnings("unchecked")
    public Transform2D setup(JMNode cfg) {
        if (JMHelper.isObject(cfg)) {
            JMObject<JMNode> o = (JMObject<JMNode>) cfg;
            float scale = o.getFloat("scale", 1f);
            float sx = o.getFloat("sx", scale), sy = o.getFloat("sy", scale);
            float r = o.getFloat("rotation", 0f);
            float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
            setTransform(cos * sx, sin * sx, -sin * sy, cos * sy, o.getFloat("tx", 0f), o.getFloat("ty", 0f));
        } else if (cfg != null && !JMHelper.isNull(cfg) && !JMHelper.isValue(cfg)) {
            float[] m = new float[6];
            int i = 0;
            for (Object n : (Iterable<?>) cfg) {
                if (i < 6) {
                    m[i++] = Float.parseFloat(JMHelper.asValue((JMNode) n).asText());
                }
            }
            setTransform(m[0], m[1], m[2], m[3], m[4], m[5]);
        }
        return this;
    }
}
