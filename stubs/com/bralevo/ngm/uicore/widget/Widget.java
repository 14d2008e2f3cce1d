// Stand-in for the engine's Widget (com.bralevo.ngm.uicore); plain, no drawing.
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionListener;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Position (posProperty) and size (sizeProperty) are in the parent's coordinates; the transform
 * (translation, scale, rotation) applies on top of the position: parent point = pos + transform(local point).
 * Generic config keys: id, tags, x, y, width, height (preferred size), ratio, bias, visible, opacity, managed,
 * interactive, propagative, disabled, priority, clipped, xform, animation (a tween cfg with "type", or a tween name);
 * the parent's layout reads its constraint keys (e.g. top/right/bottom/left/alignment) from the same cfg.
 */
public class Widget implements InteractionListener {

    public enum GBType {
        /** What is painted now (visible content). */
        ACTUAL,
        /** What may be painted (all content). */
        POTENTIAL
    }

    ParentWidget parent;
    private Scene scene;
    private String id;
    private final Set<String> tags = new HashSet<>();
    private final Point2DProperty pos = new Point2DProperty();
    private final Point2DProperty size = new Point2DProperty();
    private final Transform2D transform = new Transform2D();
    protected float prefWidth = -1, prefHeight = -1;
    private float minWidth = -1, minHeight = -1, maxWidth = -1, maxHeight = -1;
    private Float aspectRatio;
    private Bias contentBias;
    private boolean managed = true, visible = true, interactive = true, propagative = true, disabled, clipped;
    private float opacity = 1;
    private int priority;
    private Shape clip;
    private HitMask hitMask;
    private Background background;
    private final Map<String, Object> properties = new HashMap<>();
    private EventBus handlers;
    private int listeningHandlers;
    private HandlerRegistration clickRegistration;
    private TweenAnimation tween;
    private Animation tweenAnimation;
    private IAnimation animation;
    private boolean registered;
    private boolean pressed;
    /** The last setup cfg: the parent's layout reads the child's constraints from it. */
    JMObject<JMNode> layoutCfg;

    public void setup(JMObject<JMNode> cfg) {
        Widgets.getLifecycleDispatcher().onSetup(this, cfg);
        layoutCfg = cfg;
        if (parent != null && parent.getLayout() != null) {
            parent.getLayout().setupConstraints(this, cfg);
        }
        if (cfg.contains("id")) {
            setId(cfg.getString("id"));
        }
        if (cfg.contains("tags")) {
            tags.clear();
            if (JMHelper.isValue(cfg.get("tags"))) {
                for (String t : cfg.getString("tags").split("[, ]+")) {
                    tags.add(t);
                }
            } else {
                for (Object t : (Iterable<?>) cfg.get("tags")) {
                    tags.add(JMHelper.asValue((JMNode) t).asText());
                }
            }
        }
        if (cfg.contains("width") || cfg.contains("height")) {
            prefWidth = cfg.getFloat("width", prefWidth);
            prefHeight = cfg.getFloat("height", prefHeight);
            resize(prefWidth < 0 ? width() : prefWidth, prefHeight < 0 ? height() : prefHeight);
        }
        if (cfg.contains("x") || cfg.contains("y")) {
            setPosition(cfg.getFloat("x", x()), cfg.getFloat("y", y()));
        }
        if (cfg.contains("ratio")) {
            setAspectRatio(cfg.getFloat("ratio"));
        }
        if (cfg.contains("bias")) {
            String b = cfg.getString("bias");
            contentBias = b == null ? null : Bias.valueOf(b.toUpperCase());
        }
        if (cfg.contains("visible")) {
            setVisible(cfg.getBoolean("visible", true));
        }
        if (cfg.contains("opacity")) {
            setOpacity(cfg.getFloat("opacity", 1f));
        }
        if (cfg.contains("managed")) {
            setManaged(cfg.getBoolean("managed", true));
        }
        if (cfg.contains("interactive")) {
            setInteractive(cfg.getBoolean("interactive", true));
        }
        if (cfg.contains("propagative")) {
            setPropagative(cfg.getBoolean("propagative", true));
        }
        if (cfg.contains("disabled")) {
            setDisabled(cfg.getBoolean("disabled", false));
        }
        if (cfg.contains("priority")) {
            priority = cfg.getInt("priority", 0);
        }
        if (cfg.contains("clipped")) {
            setClipped(cfg.getBoolean("clipped", false));
        }
        if (cfg.contains("xform")) {
            transform.setup(cfg.get("xform"));
        }
        if (cfg.contains("animation")) {
            JMNode node = cfg.get("animation");
            if (JMHelper.isObject(node) && JMM.toObject(node).contains("type")) {
                tween = Animations.createAndSetup(JMM.toObject(node));
            } else if (JMHelper.isValue(node)) {
                tween = Resources.getAnimation(JMHelper.asValue(node).asText());
            }
        }
        validateRegistrations();
    }

    public void destroy() {
        stopTweenAnimation();
        stopAnimation();
        Events.unregisterListener(this);
        registered = false;
    }

    // --- tree ---

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    public ParentWidget getParent() {
        return parent;
    }

    /** The scene of the tree's root. */
    public Scene getScene() {
        return parent != null ? parent.getScene() : scene;
    }

    /** Set by a scene on its root widget. */
    public void setScene(Scene scene) {
        this.scene = scene;
    }

    /** The root of a scene: no parent, and a scene. */
    public boolean isRoot() {
        return parent == null && scene != null;
    }

    // --- geometry ---

    public float x() {
        return pos.getValue().x();
    }

    public float y() {
        return pos.getValue().y();
    }

    public float width() {
        return size.getValue().x();
    }

    public float height() {
        return size.getValue().y();
    }

    public Point2DProperty posProperty() {
        return pos;
    }

    public Point2DProperty sizeProperty() {
        return size;
    }

    public void setPosition(float x, float y) {
        pos.set(x, y);
    }

    public void setPosition(IPoint2D point) {
        setPosition(point.x(), point.y());
    }

    /** Places the layout bounds' corner at (x, y) in the parent. */
    public void relocate(float x, float y) {
        setPosition(x, y);
    }

    public void resize(float width, float height) {
        if (width != width() || height != height()) {
            size.set(width, height);
            onResize();
        }
    }

    protected void onResize() {
    }

    public float getLayoutX() {
        return x();
    }

    public float getLayoutY() {
        return y();
    }

    public void setLayoutPos(IPoint2D point) {
        relocate(point.x(), point.y());
    }

    /** The layout box (0, 0, width, height); setting its size resizes the widget. */
    public Bounds getLayoutBounds() {
        return new Bounds(0, 0, width(), height()) {
            @Override
            public Bounds setSize(float width, float height) {
                super.setSize(width, height);
                resize(width, height);
                return this;
            }
        };
    }

    /** What this widget paints, in its own coordinates (here its layout box). */
    public Bounds getGraphicBounds(GBType type) {
        return new Bounds(0, 0, width(), height());
    }

    public Transform2D transform() {
        return transform;
    }

    public IPoint2D sceneToLocal(float x, float y) {
        return sceneToLocal(x, y, new Point2D());
    }

    /** Maps a point of the scene (the root's parent space) to this widget's coordinates; the result goes to out. */
    public IPoint2D sceneToLocal(float x, float y, IPoint2D out) {
        List<Widget> chain = new ArrayList<>();
        for (Widget w = this; w != null; w = w.parent) {
            chain.add(0, w);
        }
        out.set(x, y);
        for (Widget w : chain) {
            w.transform.inverseTransform(out.x() - w.x(), out.y() - w.y(), out);
        }
        return out;
    }

    /** Maps a point of this widget to the scene; the result goes to out. */
    public IPoint2D localToScene(float x, float y, IPoint2D out) {
        out.set(x, y);
        for (Widget w = this; w != null; w = w.parent) {
            w.transform.transform(out.x(), out.y(), out);
            out.set(out.x() + w.x(), out.y() + w.y());
        }
        return out;
    }

    // --- sizes ---

    /** The configured preferred width, else height x aspect ratio (for a known height), else computePrefWidth. */
    public float prefWidth(float height) {
        if (prefWidth >= 0) {
            return prefWidth;
        }
        Float ratio = getAspectRatio();
        if (ratio != null && height >= 0) {
            return height * ratio;
        }
        return computePrefWidth(height);
    }

    public float prefHeight(float width) {
        if (prefHeight >= 0) {
            return prefHeight;
        }
        Float ratio = getAspectRatio();
        if (ratio != null && ratio != 0 && width >= 0) {
            return width / ratio;
        }
        return computePrefHeight(width);
    }

    /** A plain widget prefers the size it has. */
    protected float computePrefWidth(float height) {
        return width();
    }

    protected float computePrefHeight(float width) {
        return height();
    }

    public float minWidth(float height) {
        return minWidth < 0 ? 0 : minWidth;
    }

    public float minHeight(float width) {
        return minHeight < 0 ? 0 : minHeight;
    }

    public float maxWidth(float height) {
        return maxWidth < 0 ? Float.MAX_VALUE : maxWidth;
    }

    public float maxHeight(float width) {
        return maxHeight < 0 ? Float.MAX_VALUE : maxHeight;
    }

    public void setMinSize(float width, float height) {
        minWidth = width;
        minHeight = height;
        requestParentLayout();
    }

    public void setMaxSize(float width, float height) {
        maxWidth = width;
        maxHeight = height;
        requestParentLayout();
    }

    public boolean isResizable() {
        return true;
    }

    /** Width / height, or null for none. */
    public Float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(Float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestParentLayout();
    }

    public Bias getContentBias() {
        return contentBias;
    }

    protected void requestParentLayout() {
        if (parent != null) {
            parent.requestLayout();
        }
    }

    // --- state ---

    public boolean isManaged() {
        return managed;
    }

    public void setManaged(boolean managed) {
        this.managed = managed;
        requestParentLayout();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        validateRegistrations();
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        validateRegistrations();
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        validateRegistrations();
    }

    public boolean isInteractiveAndVisible() {
        return interactive && visible && !disabled;
    }

    public boolean isPropagative() {
        return propagative;
    }

    public void setPropagative(boolean propagative) {
        this.propagative = propagative;
        validateRegistrations();
    }

    public int getPriority() {
        return priority;
    }

    /** A clipped widget shows (and takes hits) only inside its layout box. */
    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    /** The clip shape in local coordinates: the one set, else the layout box when clipped, else null. */
    public Shape getClip() {
        return clip != null ? clip : clipped ? new Rectangle(0, 0, width(), height()) : null;
    }

    public void setClip(Shape clip) {
        this.clip = clip;
    }

    public void setClip(float x, float y, float width, float height) {
        setClip(new Rectangle(x, y, width, height));
    }

    public void setHitMask(HitMask hitMask) {
        this.hitMask = hitMask;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    // --- painting (nothing is drawn) ---

    public void paint(G2D g2d) {
        paintBackground(g2d, background);
    }

    protected void paintBackground(G2D g2d, Background bg) {
    }

    public void invalidateCache() {
    }

    // --- animations ---

    /** Starts the configured tween on this widget (again from the start if it runs). */
    public void startTweenAnimation() {
        stopTweenAnimation();
        if (tween != null) {
            tweenAnimation = tween.createAnimation(this);
            tweenAnimation.start();
        }
    }

    public void stopTweenAnimation() {
        Animation a = tweenAnimation;
        tweenAnimation = null;
        if (a != null) {
            a.stop();
        }
    }

    public IAnimation getAnimation() {
        return animation;
    }

    public void setAnimation(IAnimation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation != null) {
            animation.start();
        }
    }

    public void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }

    // --- events ---

    /** Handlers of the widget for the event's class (and superclasses) hear it. */
    public void fireEvent(Event event) {
        if (handlers != null) {
            handlers.fireEvent(event);
        }
    }

    /** With listen, the handler also makes the widget take pointer input (see listenInteractions). */
    public <T extends Event> HandlerRegistration addEventHandler(Class<T> type, Handler<T> handler, final boolean listen) {
        if (handlers == null) {
            handlers = new EventBus();
        }
        final HandlerRegistration reg = handlers.addHandler(type, handler);
        if (listen) {
            listeningHandlers++;
            validateRegistrations();
        }
        return new HandlerRegistration() {
            private boolean removed;

            @Override
            public void removeHandler() {
                if (!removed) {
                    removed = true;
                    reg.removeHandler();
                    if (listen) {
                        listeningHandlers--;
                        validateRegistrations();
                    }
                }
            }
        };
    }

    /** The one click handler slot; null clears it (also an action handler set through setOnAction). */
    public void setOnClick(Handler<ClickEvent> handler) {
        if (clickRegistration != null) {
            clickRegistration.removeHandler();
            clickRegistration = null;
        }
        if (handler != null) {
            clickRegistration = addEventHandler(ClickEvent.class, handler, true);
        }
    }

    /** A click calls the handler with an ActionEvent; shares the slot of setOnClick. */
    public void setOnAction(final Handler<ActionEvent> handler) {
        setOnClick(handler == null ? null : new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                handler.handle(new ActionEvent(Widget.this));
            }
        });
    }

    /** Whether the widget takes pointer input: interactive, visible and with a click-like handler. */
    protected boolean listenInteractions() {
        return isInteractiveAndVisible() && listeningHandlers > 0;
    }

    /**
     * Registers with (or drops from) the engine's input dispatch: a listening widget, and a visible
     * non-propagative one, which takes the pointer from the widgets below it even when not listening.
     */
    protected void validateRegistrations() {
        boolean listen = listenInteractions() || (isInteractiveAndVisible() && !isPropagative());
        if (listen && !registered) {
            Events.registerListener(this);
        } else if (!listen && registered) {
            Events.unregisterListener(this);
        }
        registered = listen;
    }

    /**
     * Hit when its scene is on the stage, it and its parents are visible and the scene point falls inside it
     * and inside the clip of each parent.
     */
    public boolean hitTest(InteractionEvent event) {
        if (!isInteractiveAndVisible() || !Stage.shownScenes().contains(getScene())) {
            return false;
        }
        for (Widget w = parent; w != null; w = w.parent) {
            Shape clip = w.getClip();
            IPoint2D q = w.sceneToLocal(event.x(), event.y());
            if (!w.isVisible() || clip != null && !clip.contains(q.x(), q.y())) {
                return false;
            }
        }
        IPoint2D p = sceneToLocal(event.x(), event.y());
        return hitTest(p.x(), p.y());
    }

    /** A local point inside the layout box, the hit mask and the clip. */
    public boolean hitTest(float x, float y) {
        Shape clip = getClip();
        return x >= 0 && y >= 0 && x < width() && y < height()
                && (hitMask == null || hitMask.contains(x, y)) && (clip == null || clip.contains(x, y));
    }

    public boolean isKeyboardTrackable() {
        return false;
    }

    public void onInteractionStart(InteractionEvent event) {
        pressed = listenInteractions();
    }

    public void onInteractionMove(InteractionEvent event) {
    }

    /** A press and release on this widget fires a ClickEvent at the local point. */
    public void onInteractionEnd(InteractionEvent event) {
        if (pressed) {
            pressed = false;
            if (hitTest(event)) {
                click(event);
            }
        }
    }

    protected void click(InteractionEvent event) {
        ClickEvent click = new ClickEvent(event.x(), event.y());
        click.setPos(sceneToLocal(event.x(), event.y()));
        fireEvent(click);
    }

    public void onInteractionCancel() {
        pressed = false;
    }

    public void onInteractionCustomEvent(InteractionEvent event) {
    }

    public void onInteractionKey(KeyEvent event) {
    }

    // --- logging ---

    protected void warn(String msg) {
        Logger.warn("[" + getClass().getSimpleName() + " " + id + "] " + msg);
    }

    protected void error(String msg, Throwable e) {
        Logger.error("[" + getClass().getSimpleName() + " " + id + "] " + msg, e);
    }
}
