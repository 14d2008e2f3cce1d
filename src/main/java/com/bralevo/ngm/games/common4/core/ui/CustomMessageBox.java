/*
 * A panel that shows a message with optional show and hide tweens, an auto-close timer and a close
 * action, and hides chosen other widgets while it is visible. Configuration arrives through setup,
 * whose first call also looks up the close button and adds a full-screen skip layer. show resets
 * any previous run, attaches the close handler, starts the show tween and arms the timer. close,
 * reached from the handler, the timer or hide, tears that down through clear, plays the hide tween
 * and only then hides the panel and runs the callback once.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.config.ConfigurationParser;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomMessageBox extends Panel {

    protected boolean hideContent = true;
    protected boolean initialized;
    protected boolean clickable = true;
    protected List<Widget> widgetsToHide = new ArrayList<>();
    protected List<Widget> hiddenWidgets = new ArrayList<>();
    protected Runnable callback;
    protected Widget closeButton;
    protected Widget skipListener;
    protected Animation animation;
    protected TweenAnimation showTween;
    protected TweenAnimation hideTween;
    protected Timer.Handle timerHandle;
    protected int showDuration;
    protected boolean skipByClick;

    public CustomMessageBox() {
        setPropagative(false);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Each key is read only when present, so a later setup with a partial config keeps the
        // earlier values of the others.
        if (cfg.contains("clickable")) {
            setClickable(cfg.getBoolean("clickable", isClickable()));
        }
        if (cfg.contains("interactive")) {
            setInteractive(cfg.getBoolean("interactive", isInteractive()));
        }
        if (cfg.contains("skip-by-click")) {
            setSkipByClick(cfg.getBoolean("skip-by-click", isSkipByClick()));
        }
        if (cfg.contains("show-duration")) {
            setShowDuration(cfg.getInt("show-duration", getShowDuration()));
        }
        if (cfg.contains("hide-content")) {
            setHideContent(cfg.getBoolean("hide-content", isHideContent()));
        }
        if (cfg.contains("animation.show")) {
            showTween = ConfigurationParser.parseTween(cfg.get("animation.show"));
        }
        if (cfg.contains("animation.hide")) {
            hideTween = ConfigurationParser.parseTween(cfg.get("animation.hide"));
        }
        // init runs once, after super.setup has applied the first config; later setups skip it, so
        // only one skip layer is ever added.
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        // closeButton stays null when lookup finds nothing; show and clear then put the close
        // action on the panel itself.
        closeButton = lookup("btn.close");
        skipListener = new SkipListener();
        skipListener.setOnClick(skipHandler);
        addChildren(skipListener);
    }

    public void show() {
        show(null);
    }

    public void show(Runnable callback) {
        if (isVisible()){
            //already shown, reset the previous state
            clear();
        }
        this.callback = callback;
        if (closeButton != null) {
            closeButton.startTweenAnimation();
            closeButton.setOnAction(closeHandler);
        } else if (clickable) {
            setOnAction(closeHandler);
        }
        animateShow();
        changeVisibility(true);
        // A zero or negative duration means no auto-close; the handle is kept so clear can cancel
        // the timer if the box is closed or shown again first.
        if (getShowDuration() > 0) {
            timerHandle = Project.runAfter(getShowDuration(), new Runnable() {
                @Override
                public void run() {
                    close();
                }
            });
        }
    }

    public void hide() {
        // Dropping the callback first means close runs without notifying whoever passed it to
        // show.
        callback = null;
        close();
    }

    public void close() {
        clear();
        // Teardown comes before the hide tween, so the timer and close action are already removed
        // and cannot trigger a second close while it plays.
        animateHide(new Runnable() {
            @Override
            public void run() {
                changeVisibility(false);
                callback();
            }
        });
    }

    protected Handler<ActionEvent> closeHandler = new Handler<ActionEvent>() {
        @Override
        public void handle(ActionEvent event) {
            close();
        }
    };

    protected Handler<ClickEvent> skipHandler = new Handler<ClickEvent>() {
        @Override
        public void handle(ClickEvent event) {
            skipAnimation();
        }
    };

    protected void animateShow() {
        if (showTween != null) {
            animation = showTween.createAnimation(this);
            // The skip layer is only shown while the show tween runs; the end handler hides it
            // again.
            if (skipByClick) {
                skipListener.setVisible(true);
                animation.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        skipListener.setVisible(false);
                    }
                });
            }
            animation.start();

            // The group wrapping the already-started animation replaces its own start with init
            // and apply at the current clock time, so the tween's state for that moment is applied
            // right away.
            new Animation.Group(animation) {
                @Override
                public void start() {
                    float time = Project.clock().time();
                    init(time);
                    apply(time);
                }
            }.start();
        }
    }

    protected void skipAnimation() {
        skipListener.setVisible(false);
        if (animation != null && animation.isActive()) {
            // The handler is detached before stop, which is why the skip layer is hidden directly
            // on the line above rather than by that handler.
            animation.setAnimationHandler(null);
            animation.stop();
        }
    }

    protected void animateHide(final Runnable endHandler) {
        if (hideTween == null) {
            // With no hide tween the end step runs synchronously, so the panel is hidden and the
            // callback run before close returns.
            endHandler.run();
        } else {
            final Animation animation = hideTween.createAnimation(this);
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    animation.setAnimationHandler(null);
                    endHandler.run();
                }
            });
            // Kept in the field so a later clear, for example from show called during hiding,
            // detaches this handler and stops the tween; endHandler then does not run and the
            // callback is not called.
            this.animation = animation;
            this.animation.start();
        }
    }

    protected void changeVisibility(boolean visible) {
        // With hideContent on, showing the box hides the widgetsToHide and hiding it restores
        // them; the panel's own visibility is set afterwards.
        if (isHideContent()) {
            setContentVisible(!visible);
        }
        setVisible(visible);
    }

    protected void callback() {
        if (callback != null) {
            callback.run();
            callback = null;
        }
    }

    protected void clear() {
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
        if (closeButton != null) {
            closeButton.stopTweenAnimation();
            closeButton.setOnAction(null);
        } else {
            setOnAction(null);
        }
        if (animation != null) {
            animation.setAnimationHandler(null);
            animation.stop();
        }
    }

    protected void setContentVisible(boolean visible) {
        if (!visible) {
            hideWidget(widgetsToHide);
        } else {
            // Only widgets recorded in hiddenWidgets are restored, that is, those that were
            // visible when hidden; a widget already invisible beforehand stays invisible.
            for (Widget widget : hiddenWidgets) {
                widget.setVisible(true);
            }
            hiddenWidgets.clear();
        }
    }

    protected void hideWidget(List<? extends Widget> widgets) {
        for (Widget widget : widgets) {
            hideWidget(widget);
        }
    }

    protected void hideWidget(Widget widget) {
        // Null entries and widgets already hidden are skipped, which also keeps a widget from
        // being recorded twice.
        if (widget != null && widget.isVisible()) {
            hiddenWidgets.add(widget);
            widget.setVisible(false);
        }
    }

    public void addWidgetsToHide(List<? extends Widget> widgets) {
        //add new widgets to the default list
        widgetsToHide.addAll(widgets);
        //if the message box is shown, hide new widgets immediately
        if (isVisible()) {
            hideWidget(widgets);
        }
    }

    public void addWidgetsToHide(Widget... widgets) {
        addWidgetsToHide(Arrays.asList(widgets));
    }

    public int getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public boolean isHideContent() {
        return hideContent;
    }

    public void setHideContent(boolean hideContent) {
        this.hideContent = hideContent;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isSkipByClick() {
        return skipByClick;
    }

    public void setSkipByClick(boolean skipByClick) {
        this.skipByClick = skipByClick;
    }

    /**
     * Full-screen layer added by init; it stays invisible except while a show tween runs with
     * skip-by-click on, and a click on it stops that tween.
     */
    protected class SkipListener extends FullScreenListener {

        public SkipListener() {
            setPropagative(false);
            setVisible(false);
        }
    }
}
