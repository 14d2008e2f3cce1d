/*
 * A panel that slides between an expanded and a collapsed position, driven by the selection of a
 * toggle control. init looks up the toggle, makes clicks on its parent flip it, and listens to its
 * selection to start a slide animation. toggle runs only one animation at a time, plays the slide
 * sound and forwards events to the external handler only for the current animation. getCurrentPos
 * and getHiddenPos compute the targets: a horizontal slide in landscape that leaves the toggle's
 * parent showing, and the parent's positions in portrait.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.games.common4.core.ui.animation.BounceOnce;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

/**
 * Panel with movable dir being snap to view edges
 *
 */
public class ExpandingPanel extends ReversePanel {

    /**
     * Null until init runs, so expandedProperty, isExpanded, expand, minimize and the position
     * methods need init first.
     */
    protected Toggle toggle;
    protected AnimationHandler animHandler;
    /**
     * When set, a change to the selection changes state without starting an animation.
     */
    protected boolean localUpdate;
    protected int duration = 1000;

    /**
     * Starts as a no-op so stop and isAnimating work before the first toggle.
     */
    protected Animation animation = new Animation.Noop();

    @Override
    protected void init() {
        super.init();

        setPropagative(false);

        toggle = (Toggle) lookup("toggle");

        Widget toggleWidget = (Widget) toggle;
        toggleWidget.getParent().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Flipping the selection fires the listener below, which starts the animation.
                toggle.setSelected(!toggle.isSelected());
            }
        });
        toggleWidget.setPropagative(false);

        toggle.selectedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (!localUpdate) {
                    toggle(property.getValue(), getDuration());
                }
            }
        });
    }

    public int getDuration() {
        return duration;
    }

    public BooleanProperty expandedProperty() {
        return toggle.selectedProperty();
    }

    public boolean isExpanded() {
        return toggle.isSelected();
    }

    public void expand() {
        toggle.setSelected(true);
    }

    public void minimize() {
        toggle.setSelected(false);
    }

    protected void toggle(boolean open, int duration) {
        // Stops the running slide so that the new one starts from the panel's current translation.
        animation.stop();
        final Animation toggleAnim = getToggleAnimation(open, duration);
        toggleAnim.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // Stops both slide sounds so they never overlap, then plays the one matching the
                // expanded state at start time.
                Audio.stop(SoundSet.SlideOut, SoundSet.SlideIn);
                (isExpanded() ? SoundSet.SlideIn : SoundSet.SlideOut).play();

                // The identity check passes only while this is still the newest animation, so
                // callbacks from a superseded slide are not forwarded.
                if (animHandler != null && toggleAnim == animation) {
                    animHandler.onStart();
                }
            }

            @Override
            public void onEnd() {
                // Detaching the handler stops this animation from sending further callbacks after
                // it ends.
                toggleAnim.setAnimationHandler(null);

                // Snaps to the computed position even when a newer animation has taken over.
                updatePosition();

                if (toggleAnim == animation) {
                    // Content input comes back only when the current animation ends, not on cancel
                    // or when a superseded one ends.
                    setContentInteractive(true);
                    if (animHandler != null) {
                        animHandler.onEnd();
                    }
                }
            }

            @Override
            public void onCancel() {
                if (animHandler != null && toggleAnim == animation) {
                    animHandler.onCancel();
                }
            }
        });

        setContentInteractive(false);
        // Assigned before start so that onStart, if it fires at once, already sees this as the
        // current animation.
        animation = toggleAnim;
        animation.start();
    }

    protected Animation getToggleAnimation(boolean open, final int duration) {
        // Slides from the current transform translation to the target for the current state,
        // easing with BounceOnce.
        return new SFX.Translate(this).from(new Point2D(transform().tx(), transform().ty())).to(getCurrentPos()).in(duration).using(new BounceOnce());
    }

    @Override
    public void hide(int duration, Runnable callback) {
        super.hide(duration, callback);

        // A visible panel is collapsed without animation, since localUpdate stops the selection
        // listener from starting one.
        if (isVisible()) {
            localUpdate = true;
            minimize();
            localUpdate = false;
        }
    }

    @Override
    protected IPoint2D getCurrentPos() {
        IPoint2D pos;
        if (Stage.orientation() == Orientation.LANDSCAPE) {
            float offset;
            if (isExpanded()) {
                offset = 0;
            } else {
                float sign = getDir().isLeft() ? -1 : 1;
                // Only the toggle's parent stays in view. Example: width 300, toggle parent 40,
                // dir left, offset (300 - 40) * -1 = -260.
                offset = (width() - ((Widget) toggle).getParent().width() ) * sign;
            }
            // Reverse panels shift right by their full width, so the example above gives -260 +
            // 300 = 40.
            float reverse = isReverse() ? width() : 0;

            pos = new Point2D(offset + reverse, 0);
        } else {
            pos = isExpanded() ? super.getCurrentPos() : getHiddenPos();
        }
        return pos;
    }

    @Override
    protected IPoint2D getHiddenPos() {
        IPoint2D pos;
        if (Stage.orientation() == Orientation.LANDSCAPE) {
            IPoint2D currentPos = getCurrentPos();
            float sign = getDir().isLeft() ? -1 : 1;
            // Shifts by the full width when expanded, otherwise by the remaining toggle width.
            // Example, width 300, toggle parent 40, left, not reverse: expanded 0 - 300 = -300,
            // collapsed -260 - 40 = -300.
            pos = currentPos.add((isExpanded() ? width() : ((Widget) toggle).getParent().width()) * sign, 0);
        } else {
            // Portrait: keeps the usual x and picks y so the top of the actual graphic bounds
            // lines up with the bottom of the stage.
            pos = super.getCurrentPos().setY(
                    sceneToLocal( 0, Stage.height() ).y() + transform().ty() - getGraphicBounds(Widget.GBType.ACTUAL).minY()
            );
        }
        return pos;
    }

    public boolean isAnimating() {
        return animation.isAnimating();
    }

    public void setAnimationHandler(AnimationHandler handler) {
        this.animHandler = handler;
    }

}
