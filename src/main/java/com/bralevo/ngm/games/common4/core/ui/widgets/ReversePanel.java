package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * This is Panel which can be reversed (mirrored horizontally) together with its content.
 * See: {@link ReversePanel#reverseProperty()}.
 *
 * Children marked as static are mirrored back, so they keep their original look
 * inside the reversed panel.
 */
public class ReversePanel extends Panel {

    /**
     * Guards init() so its listeners are added only once, even if setup runs more than once.
     */
    protected boolean initialized;
    
    /** Direction on which content will show to the user. */
    protected Dir dir = Dir.LEFT();

    private BooleanProperty reverse = new BooleanProperty();

    /** List of static children which are mirrored back inside the reversed panel. */
    protected List<Widget> inverted = new ArrayList<>();

    protected boolean autoAlign = true;

    protected InvalidationListener<Observable> orientationListener;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("dir")) {
            dir = Dir.parse(cfg.getString("dir"), dir);
        }
        // Only LEFT or RIGHT are accepted, because reversing mirrors along X only and getDir flips
        // between the two.
        if (!dir.isHorizontal()) {
            throw new IllegalArgumentException("ExpandingPanel supports only horizontal direction");
        }
        if (cfg.contains("auto-align")) {
            setAutoAlign(cfg.getBoolean("auto-align"));
        }
        // setup can be called repeatedly. Running init() again would add the reverse and
        // orientation listeners a second time.
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        // reverse property listener
        reverse.addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty observable) {
                // Order matters: updateDirection sets the mirroring and fills inverted, then
                // updatePosition translates those widgets. Swapping the two calls would leave
                // newly mirrored children unshifted.
                updateDirection();
                updatePosition();
            }
        });
        orientationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                updateOrientation();
            }
        };
        // The stage property is global and keeps this listener after the panel is gone, so destroy
        // must remove it.
        Stage.orientationProperty().addListener(orientationListener);
    }

    protected void updateOrientation() {
        if (isAutoAlign()) {
            if (isReverse()) {
                reverseAnchors();
            }
            updateAlignment();
            updatePosition();
        }
    }

    /** Direction on which content will show to the user, taking reverse mode into account. */
    public Dir getDir() {
        // Reverse mode swaps the side, e.g. dir LEFT with reverse on gives RIGHT.
        return isReverse() ? (dir.isLeft() ? Dir.RIGHT() : Dir.LEFT()) : dir;
    }

    /** Setup reverse behavior of panel. */
    public BooleanProperty reverseProperty() {
        return reverse;
    }

    public boolean isReverse() {
        return reverseProperty().getValue();
    }

    public void reverse() {
        reverseProperty().setValue(!isReverse());
    }

    public boolean isAutoAlign() {
        return autoAlign;
    }

    public void setAutoAlign(boolean autoAlign) {
        this.autoAlign = autoAlign;
    }

    protected void updateDirection() {
        if (isAutoAlign()) {
            // Swaps the left and right anchors so the panel attaches to the opposite edge.
            // Swapping twice restores the original.
            reverseAnchors();
            updateAlignment();
        }
        // The panel itself is mirrored but never added to inverted. Its compensating shift comes
        // from getCurrentPos instead.
        updateDirection(this);

        //search for static marked containers
        List<? extends Widget> statics = lookupAll("@static");
        // Static children are mirrored too. Inside the mirrored panel the two flips cancel, so
        // their content keeps its original look.
        for (int i = 0; i < statics.size(); i++) {
            //do not reverse static marked contents
            updateDirection(statics.get(i));
        }
    }

    protected void reverseAnchors() {
        UnitValue leftAnchor = AnchorLayout.getLeftAnchor(this);
        AnchorLayout.setLeftAnchor(this, AnchorLayout.getRightAnchor(this));
        AnchorLayout.setRightAnchor(this, leftAnchor);
    }

    protected void updateAlignment() {
        // In landscape the panel aligns to the side given by getDir. In portrait it is centered.
        StackLayout.setAlignment(this, Stage.orientation() == Orientation.LANDSCAPE ?
                (getDir().isLeft() ? Pos.CENTER_LEFT : Pos.CENTER_RIGHT) : Pos.CENTER);
    }

    protected void updateDirection(Widget widget) {
        if (widget != null) {
            if (isReverse()) {
                //elementary reverse the widget
                widget.transform().setScaleX(-1);
                // The panel is excluded, and duplicates are skipped, so updatePosition shifts each
                // child once.
                if (widget != this && !inverted.contains(widget)) {
                    inverted.add(widget);
                }
            } else {
                //restore widget
                widget.transform().setTransform(1, 0, 0, 1, 0, widget.transform().ty());
                inverted.remove(widget);
            }
        }
    }

    /**
     * Update position panel and that to make content visible to user on any direction.
     */
    protected void updatePosition() {
        IPoint2D pos = getCurrentPos();
        // Mirroring maps local x to -x. Shifting by width maps it to width - x, keeping content
        // inside the panel's bounds, e.g. with width 300, x 0 is drawn at 300.
        transform().setTranslation(pos.x(), pos.y());
        for (int i = 0; i < inverted.size(); i++) {
            Widget widget = inverted.get(i);
            //we reversed direction so need to move with opposite transformation
            //to show it on right position
            widget.transform().setTx(widget.width());
        }
    }

    /**
     * Current position of the panel is zero in normal mode and panel width in reverse mode,
     * which compensates the mirroring.
     *
     * @return point (x, 0) where x is zero or panel width.
     */
    protected IPoint2D getCurrentPos() {
        return new Point2D(isReverse() ? width() : 0, 0);
    }

    public void show(int duration, Runnable callback) {
        animateVisible(true, duration, callback);
    }

    public void hide(int duration, Runnable callback) {
        animateVisible(false, duration, callback);
    }

    /**
     * Panel is hiding or showing with animation.
     *
     * @param visible show or hide panel.
     * @param duration Duration of animation.
     * @param callback Callback for animation end.
     */
    protected void animateVisible(final boolean visible, int duration, final Runnable callback) {
        // The previous animation is stopped first. Its onEnd only acts while it is still the
        // current animation.
        stopAnimation();
        final IPoint2D hid = getHiddenPos();
        final IPoint2D vis = getVisiblePos();
        IPoint2D from =  visible ? hid : vis;
        IPoint2D to = visible ? vis : hid;
        final IAnimation animation = new SFX.Translate(this).from(from).to(to).in(duration).linear();
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                setContentInteractive(false);
            }

            @Override
            public void onEnd() {
                animation.setAnimationHandler(null);
                // A stopped or replaced animation skips the end steps: the panel is not hidden,
                // interaction is not restored, and the callback does not run.
                if (animation == getAnimation()) {
                    // Resets the translation to the resting point. After hiding, the invisible
                    // flag alone keeps the panel out of view.
                    updatePosition();
                    // when hiding end need to set invisible for interacting with lower panels
                    if (!visible) {
                        setVisible(false);
                    }
                    setContentInteractive(true);
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });
        // The start point is set before the panel becomes visible, so no frame shows it at the old
        // position.
        transform().setTranslation(from.x(), from.y());
        if (visible) {
            setVisible(true);
        }
        setAnimation(animation);
        startAnimation();
    }

    /** Position panel when it's visible to the user. */
    protected IPoint2D getVisiblePos() {
        return getCurrentPos();
    }

    /** Position of the panel when it's hidden from the user. */
    protected IPoint2D getHiddenPos() {
        IPoint2D pos = getCurrentPos();
        // In landscape the panel is moved one width toward dir, e.g. x 0, width 300, dir LEFT
        // gives (-300, 0). In portrait the stage bottom is converted to local Y and corrected by
        // ty and the actual graphic top, placing the panel just below the stage.
        return Stage.orientation() == Orientation.LANDSCAPE ?
                pos.add((getDir().isLeft() ? -1 : 1) * width(), 0) :
                pos.setY(sceneToLocal(0, Stage.height()).y() + transform().ty() - getGraphicBounds(GBType.ACTUAL).minY());
    }

    public void setContentInteractive(boolean interactive) {
        setInteractiveDeep(this, interactive);
    }

    /**
     * Walks the whole subtree of parent but never changes parent itself.
     */
    protected void setInteractiveDeep(ParentWidget parent, boolean interactive) {
        List<? extends Widget> children = parent.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Widget widget = children.get(i);
            widget.setInteractive(interactive);
            if (widget instanceof ParentWidget) {
                setInteractiveDeep((ParentWidget) widget, interactive);
            }
        }
    }

    @Override
    protected void layoutNestedParents() {
        // Layout can change the width, and the reverse shift depends on it.
        super.layoutNestedParents();
        // need to update for correct position
        updatePosition();
    }

    @Override
    public void setPosition(float x, float y) {
        // Every position change must re-apply the reverse shift on top.
        super.setPosition(x, y);
        // even set by system we need conversion
        updatePosition();
    }

    @Override
    public void setPosition(IPoint2D point) {
        super.setPosition(point);
        // even set by system we need conversion
        updatePosition();
    }

    @Override
    public void destroy() {
        if(orientationListener != null) {
            Stage.orientationProperty().removeListener(orientationListener);
        }
        super.destroy();
    }

}
