/*
 * Lets the user pick one entry from a list of integers by dragging a slider widget along a track
 * or by clicking the track, in landscape (left to right) or portrait (bottom to top) orientation.
 * The list comes from setup config or from initValues/setValues, and the chosen entry is the index
 * property, whose setter rejects anything outside the list. Index changes move the slider through
 * updateSliderPosition, except while localUpdate is set during a drag, when the dragged position
 * drives the index instead. Slider moves update sliceSize, which paintBackground uses to fill the
 * track up to the slider's centre, and IndexSelected is fired only for clicks and drags.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.MouseFocusEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

import pythagoras.f.MathUtil;

/** Slider Bar for additional UI Elements.
 *  Used for choosing of predefined values defined in configuration or generated automatically
 */
public class SliderBar extends ReversePanel {

    /**
     * Fired after the user changes the index by clicking or dragging; plain setIndex calls do not
     * fire it.
     */
    public class IndexSelected extends Event {
        private int index;
        public IndexSelected(int index) {
            this.index = index;
        }
        public int getIndex() {
            return index;
        }
    }

    protected Orientation orientation = Orientation.LANDSCAPE;

    protected Widget slider;
    /**
     * Slider insets, read as percentages of the slider's own width and height (see insX and insY),
     * which take that part of the slider's bounds out of the position maths.
     */
    protected Insets ins = Insets.EMPTY;
    /**
     * Length in pixels of the filled track part, from the track start to the centre of the
     * slider's visible area.
     */
    protected float sliceSize;
    protected Slice slice;

    /**
     * True while the slider is being dragged or during setIndex(index, true); stops index changes
     * from snapping the slider to its step position.
     */
    protected boolean localUpdate;
    /**
     * Set on resize so that the next nested layout recomputes the slider position for the new
     * size.
     */
    protected boolean sliderPosInvalid;

    protected IntegerProperty index = new IntegerProperty(0) {
        @Override
        public void setValue(Number value) {
            // The index must address an existing entry, so an empty list rejects every index.
            if (value.intValue() < 0 || value.intValue() >= values.size()) {
                throw new IllegalArgumentException("Index is out of bounds, " +
                        "try to set: " + value.intValue() +
                        ", values count: " + values.size());
            }
            super.setValue(value);
        }
        @Override
        protected void invalidate() {
            // Skipped during a drag so that the slider keeps following the pointer.
            if (!localUpdate) {
                updateSliderPosition();
            }
            super.invalidate();
        }
    };

    protected List<Integer> values = new ArrayList<>();


    public SliderBar() {
        slider = new Slider();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("orientation")) {
            orientation = Orientation.parse(cfg.getString("orientation"), orientation);
        }

        // An explicit values list wins over min/max/step; if neither is given, the list stays
        // empty.
        if (cfg.contains("values")) {
            JMM.intCollection(cfg.get("values"), values);

        } else if (cfg.contains("min") && cfg.contains("max") && cfg.contains("step")) {
            values.addAll(getValues(cfg.getInt("min"), cfg.getInt("max"), cfg.getInt("step")));
        }

        if (cfg.contains("slice")) {
            slice = Resources.slice(cfg.getString("slice"));
        }

        if (cfg.contains("slider")) {
            slider.setup(JMM.toObject(cfg.get("slider")));
        }

        if (cfg.contains("slider-insets")) {
            ins = new Insets(cfg.get("slider-insets"));
        }

        // The index is applied last so that the bounds check and the slider position see the
        // loaded values, insets and orientation.
        if (cfg.contains("index")) {
            setIndex(cfg.getInt("index"));
        }
    }

    @Override
    protected void init() {
        super.init();
        slider.setPropagative(false);
        // Any slider move, snapped or dragged, recomputes the fill length so that the track fill
        // follows the slider.
        slider.posProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty property) {
                updateSliceSize();
            }
        });
        addChildren(slider);

        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                onClick(event);
            }
        }, true);
    }

    protected void onClick(ClickEvent event) {
        int prevIndex = getIndex();

        if (orientation.isLandscape()) {
            // Centres the slider on the click point; moveSliderX clamps it and sets the nearest
            // index, and the index property then snaps the slider when localUpdate is off.
            moveSliderX(event.getPos().x() - slider.width() / 2);
        } else {
            moveSliderY(event.getPos().y() - slider.height() / 2);
        }

        // Only a click that lands on a different step fires IndexSelected.
        if (prevIndex != getIndex()) {
            indexSelected();
        }
    }


    public IntegerProperty indexProperty() {
        return index;
    }

    public Integer getIndex() {
        return indexProperty().getValue();
    }

    public void setIndex(Integer index) {
        indexProperty().setValue(index);
    }

    /**
     * Runs setIndex with localUpdate forced to the given value, then flips it back; this branch
     * runs only when the two differ, so flipping restores the previous flag. Passing true changes
     * the index without moving the slider.
     */
    public void setIndex(Integer index, boolean localUpdate) {
        if (this.localUpdate == localUpdate) {
            setIndex(index);
        } else {
            this.localUpdate = localUpdate;
            setIndex(index);
            this.localUpdate = !localUpdate;
        }
    }

    protected void indexSelected() {
        fireEvent(new IndexSelected(getIndex()));
    }

    public List<Integer> getValues() {
        return values;
    }

    public Integer getValue() {
        return values.get(getIndex());
    }

    /**
     * Keeps the given list itself. If the current index falls past the new end, it is clamped to
     * the last entry: index 7 with 5 values becomes 4. An empty list gives -1, which the index
     * setter rejects.
     */
    public void setValues(List<Integer> values) {
        this.values = values;
        if (getIndex() >= values.size()) {
            setIndex(values.size() - 1);
        } else {
            // The index is kept, but the step spacing follows the new list size.
            updateSliderPosition();
        }
    }

    public void initValues(int from, int to, int step) {
        setValues(getValues(from, to, step));
    }

    public Widget getSlider() {
        return slider;
    }

    /**
     * Builds from, from+step and so on while below to, then always appends to, so the end is
     * included even when it is off-step: (0, 10, 3) gives 0, 3, 6, 9, 10, and from >= to gives
     * just [to].
     */
    protected List<Integer> getValues(int from, int to, int step) {
        List<Integer> values = new ArrayList<>();
        for (int i = from; i < to; i += step) {
            values.add(i);
        }
        values.add(to);
        return values;
    }

    /**
     * Converts a percentage of the slider width to pixels: 10 on a 40 px slider gives 4.
     */
    protected float insX(float value) {
        return slider.width() / 100 * value;
    }

    protected float insY(float value) {
        return slider.height() / 100 * value;
    }

    protected void updateSliderPosition() {
        sliderPosInvalid = false;
        // With no size yet there is no track to place the slider on; a later resize marks the
        // position invalid again.
        if (width() == 0 && height() == 0) {
            return;
        }
        float sx;
        float sy;
        if (orientation.isLandscape()) {
            // paddings is the visible slider width. The track span it can travel is the width
            // minus that, split into values.size() - 1 steps. With width 200, a 20 px slider, no
            // insets and 5 values, the step is 45 and index 2 gives sx 90.
            float paddings = slider.width() - insX(ins.width());
            // A single value has no gaps, so it sits at the start.
            float step = values.size() > 1 ? (width() - paddings) / (values.size() - 1) : 0;
            // Subtracting the left inset lines up the visible part of the slider, not its widget
            // bounds, with the step position.
            sx = getIndex() * step - insX(ins.left());
            sy = height() / 2 - (slider.height() - insY(ins.height())) / 2 - insY(ins.top());

        } else {
            float paddings = slider.height() - insY(ins.height());
            float step = values.size() > 1 ? (height() - paddings) / (values.size() - 1) : 0;
            // Portrait counts from the bottom: index 0 puts the visible slider flush with the
            // bottom edge, and higher indices move it up.
            sy = height() - paddings - getIndex() * step - insY(ins.top());
            sx = width() / 2 - (slider.width() - insX(ins.width())) / 2 - insX(ins.left());
        }

        slider.posProperty().set(sx, sy);
    }

    /**
     * Clamps a proposed slider x so the visible part stays inside the track, sets the index
     * nearest to it and returns the clamped x for the caller to apply. With step 45 and no insets,
     * x 70 gives 70 / 45 = 1.56, which rounds to index 2.
     */
    protected float moveSliderX(float x) {
        float insL = insX(ins.left());
        float insR = insX(ins.right());

        if (x + insL < 0) {
            x = -insL;                  // reach min limit
        } else if (slider.width() + x - insR > width()) {
            x = width() - slider.width() + insR;    // reach max limit
        }

        float paddings = slider.width() - insL - insR;
        float step = (width() - paddings) / (values.size() - 1);
        int curIndex = MathUtil.round((x + insL) / step);

        setIndex(curIndex);

        return x;
    }

    /**
     * Vertical counterpart of moveSliderX. The index is measured from the bottom, so y becomes the
     * distance of the visible slider above its lowest position before it is divided by the step.
     */
    protected float moveSliderY(float y) {
        float insT = insY(ins.top());
        float insB = insY(ins.bottom());

        if (y + insT < 0) {
            y = -insT;
        } else if (slider.height() + y - insB > height()) {
            y = height() - slider.height() + insB;
        }

        float paddings = slider.height() - insT - insB;
        float step = (height() - paddings) / (values.size() - 1);
        int curIndex = MathUtil.round((height() - paddings - (y + insT)) / step);

        setIndex(curIndex);

        return y;
    }

    /**
     * Landscape fill runs from the left edge to the visible slider's centre; portrait fill runs
     * from the bottom up to that centre, hence height minus the centre's y.
     */
    protected void updateSliceSize() {
        if (orientation.isLandscape()) {
            float insL = insX(ins.left());
            float insR = insX(ins.right());
            float paddings = slider.width() - insL - insR;
            sliceSize = slider.x() + insL + paddings / 2;
        } else {
            float insT = insY(ins.top());
            float insB = insY(ins.bottom());
            float paddings = slider.height() - insT - insB;
            sliceSize = height() - (slider.y() + insT + paddings / 2);
        }
    }


    @Override
    protected void onResize() {
        super.onResize();
        sliderPosInvalid = true;
    }

    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();

        // Not during a drag, where the pointer controls the slider position.
        if (!localUpdate && sliderPosInvalid) {
            updateSliderPosition();
        }
    }

    @Override
    protected void paintBackground(G2D g2d, Background bg) {
        super.paintBackground(g2d, bg);

        if (sliceSize > 0 && slice != null) {
            if (orientation.isLandscape()) {
                g2d.drawSlice(slice, 0, 0, sliceSize, height());
            } else {
                g2d.drawSlice(slice, 0, height() - sliceSize, width(), sliceSize);
            }
        }
    }


    /**
     * Draggable thumb. setPosition is a no-op so that parent layout cannot move it; its position
     * changes only through posProperty, set by updateSliderPosition or during a drag.
     */
    protected class Slider extends  Panel {

        private IPoint2D startPoint, startPos;

        @Override
        public void setPosition(float x, float y) {}

        protected boolean listenInteractions() {
            return isInteractiveAndVisible();
        }

        public void onInteractionStart(InteractionEvent event) {
            startPoint = event.point();
            startPos = posProperty().getValue();
            // Raising localUpdate stops index changes from snapping the slider in the middle of a
            // drag.
            localUpdate = true;
        }

        public void onInteractionMove(InteractionEvent event) {
            if (orientation.isLandscape()) {
                // Offsets the start position by the pointer delta, inverted when isReverse() is
                // true, then lets moveSliderX clamp it and update the index, so the slider moves
                // freely between steps.
                float x = startPos.x() + (isReverse() ? -1 : 1) * (event.x() - startPoint.x());
                posProperty().set(moveSliderX(x), y());
            } else {
                float y = startPos.y() + event.y() - startPoint.y();
                posProperty().set(x(), moveSliderY(y));
            }
        }

        public void onInteractionEnd(InteractionEvent event) {
            localUpdate = false;
            // Snaps the slider to the current index's step now that localUpdate is off.
            updateSliderPosition();

            // Compares the snapped position with the drag start, so a drag that ends on its
            // starting step fires no event.
            if (!startPos.equals(posProperty().getValue())) {
                indexSelected();
            }
        }

        public void onInteractionCustomEvent(InteractionEvent event) {
            if (event instanceof MouseFocusEvent) {
                MouseFocusEvent focusEvent = (MouseFocusEvent) event;
                // Losing mouse focus during a drag ends it as if released, so localUpdate is not
                // left set.
                if (!focusEvent.isInFocus() && localUpdate) {
                    onInteractionEnd(event);
                }
            }
        }
    }
}
