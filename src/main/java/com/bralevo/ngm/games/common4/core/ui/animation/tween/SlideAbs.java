/*
 * Slides a widget in or out by animating its translation, while a clip shifted the opposite way
 * stays over the widget's original area so that only the part still inside it shows. onInit
 * chooses the start and end offsets and the run time from the current translation, the direction
 * and the show flag, and installs a hit mask. onApply interpolates the translation and the clip on
 * each frame, and onFinish removes the clip and mask and sets the translation to zero.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenSlide;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * An absolute version of TweenSlide.
 */
public class SlideAbs extends TweenSlide {

    /**
     * True clips to the widget's potential graphic bounds, grown to at least its layout size;
     * false clips to the layout box only.
     */
    private boolean realBounds = true;

    private float ox;
    private float oy;
    private Bounds gb;

    private float startTx;
    private float endTx;

    private float startTy;
    private float endTy;

    // clipping params
    private float cx;
    private float cy;
    private float cw;
    private float ch;

    @Override
    public TweenSlide copy() {
        return new SlideAbs().setProto(this);
    }

    protected <T extends SlideAbs> T setProto(SlideAbs proto) {
        super.setProto(proto);

        setRealBounds(proto.isRealBounds());

        return (T) this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("real-bounds")) {
            setRealBounds(cfg.getBoolean("real-bounds", true));
        }
    }

    @Override
    protected void onInit(Animation.One animation, float time) {
        Widget widget = getWidget();
        float width = widget.width();
        float height = widget.height();

        if (isRealBounds()) { // real widget boundaries with background
            gb = widget.getGraphicBounds(Widget.GBType.POTENTIAL);
            gb.setSize(Math.max(gb.width(), width), Math.max(gb.height(), height));
        } else { // layout boundaries - clear slide
            gb = new Bounds(0, 0, width, height);
        }

        // A zero translation means a full slide from rest; a non-zero one continues from that
        // offset toward a fixed end.
        oy = transform().ty();
        ox = transform().tx();
        startTx = endTx = ox;
        startTy = endTy = oy;

        float duration = _duration;

        // With width 200 and direction left, showing runs from 200 to 0 and hiding from 0 to -200.
        // When both left and right are set, right wins.
        if (ox == 0) {
            float dx = 0;
            if (getDir().hasLeft()) {
                dx = width;
            }
            if (getDir().hasRight()) {
                dx = -width;
            }
            if (isShow()) {
                startTx += dx;
            } else {
                endTx -= dx;
            }
        } else {
            // Run time scales with the distance left: width 200, ox 50, left and show end at 0
            // after 50/200 of _duration. With no horizontal direction, start and end both stay at
            // ox.
            if (getDir().hasLeft()) {
                endTx = isShow() ? 0 : -width;
                duration = (Math.abs(ox - endTx) / width) * _duration;
            } else if (getDir().hasRight()) {
                endTx = isShow() ? 0 : width;
                duration = (Math.abs(endTx - ox) / width) * _duration;
            }
        }

        if (oy == 0) {
            float dy = 0;
            if (getDir().hasUp()) {
                dy = height;
            }
            if (getDir().hasDown()) {
                dy = -height;
            }
            if (isShow()) {
                startTy += dy;
            } else {
                endTy -= dy;
            }
        } else {
            // The same rules apply vertically; when both axes are offset with directions set, this
            // duration replaces the horizontal one.
            if (getDir().hasUp()) {
                endTy = !isShow() ? -height : 0;
                duration = (Math.abs(oy - endTy) / height) * _duration;
            } else if (getDir().hasDown()) {
                endTy = !isShow() ? height : 0;
                duration = (Math.abs(endTy - oy) / height) * _duration;
            }
        }

        animation.in(duration);

        // hits are accepted only inside the current clip
        widget.setHitMask(new HitMask(new ClippedMask(widget)));
    }

    @Override
    protected void onApply(float value) {
        float dx = startTx + (endTx - startTx) * value;
        float dy = startTy + (endTy - startTy) * value;

        // For example, dx 50 with bounds at minX 0 gives cx -50: the clip shifts back by the
        // translation, so it stays where the unmoved widget was.
        cx = -dx + gb.minX();
        cy = -dy + gb.minY();
        cw = gb.width();
        ch = gb.height();

        transform().setTranslation(dx, dy);

        getWidget().setClip(cx, cy, cw, ch);
    }

    @Override
    protected void onFinish(Animation.One animation, float time) {
        // The slide ends at translation 0,0 whatever endTx and endTy were, with no clip or hit
        // mask.
        getWidget().setClip(null);
        getWidget().setHitMask(null);

        transform().setTranslation(0, 0);
    }


    public boolean isRealBounds() {
        return realBounds;
    }

    public SlideAbs setRealBounds(boolean realBounds) {
        this.realBounds = realBounds;
        return this;
    }

    /**
     * Hit shape the size of the widget, whose contains test defers to the widget's current clip,
     * so hits follow the clip as onApply moves it.
     */
    protected static class ClippedMask extends Rectangle {

        protected Widget w;

        public ClippedMask(Widget w) {
            this.w = w;
        }

        @Override
        public float width() {
            return w.width();
        }

        @Override
        public float height() {
            return w.height();
        }

        @Override
        public boolean contains(float px, float py) {
            Shape clip = w.getClip();

            return clip.contains(px, py);
        }
    }
}
