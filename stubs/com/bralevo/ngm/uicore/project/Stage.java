// Stand-in for the engine's Stage (com.bralevo.ngm.uicore); the shown scene and overlays, sized, nothing drawn.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;

import java.util.ArrayList;
import java.util.List;

import playn.core.util.Clock;

public class Stage {

    private static final float DEFAULT_WIDTH = 1280, DEFAULT_HEIGHT = 720;

    private static Scene<?> scene;
    private static List<Scene<?>> overlays;
    private static boolean rendering;
    private static Point2DProperty size;
    private static ObjectProperty<Orientation> orientation;

    static {
        reset();
    }

    /** Fresh stage: no scenes (dropped without onHide), rendering, default size. */
    public static void reset() {
        scene = null;
        overlays = new ArrayList<Scene<?>>();
        rendering = true;
        size = new Point2DProperty();
        orientation = new ObjectProperty<Orientation>();
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /** Hides the shown scene and the overlays. */
    public static void clear() {
        List<Scene<?>> shown = shown();
        scene = null;
        overlays.clear();
        for (Scene<?> s : shown) {
            s.onHide();
        }
    }

    public static void show(Scene<?> next) {
        if (next == scene) {
            return;
        }
        Scene<?> old = scene;
        scene = next;
        if (old != null) {
            old.onHide();
        }
        fit(next);
        next.onShow();
    }

    public static void addOverlay(Scene<?> overlay) {
        if (!overlays.contains(overlay)) {
            overlays.add(overlay);
            fit(overlay);
            overlay.onShow();
        }
    }

    public static void removeOverlay(Scene<?> overlay) {
        if (overlays.remove(overlay)) {
            overlay.onHide();
        }
    }

    /** The last added overlay, else the shown scene. */
    public static Scene<?> top() {
        return overlays.isEmpty() ? scene : overlays.get(overlays.size() - 1);
    }

    /** Advances the engine's animations and lays out the shown scenes; nothing is drawn. */
    public static void paint(Clock clock) {
        if (rendering) {
            Project.animator().paint(clock);
            for (Scene<?> s : shown()) {
                s.root().layout();
            }
        }
    }

    public static void stopRender() {
        rendering = false;
    }

    public static void startRender() {
        rendering = true;
    }

    public static Orientation orientation() {
        return orientation.getValue();
    }

    public static ReadOnlyProperty<Orientation> orientationProperty() {
        return orientation;
    }

    public static Point2DProperty sizeProperty() {
        return size;
    }

    public static float width() {
        return size.x();
    }

    public static float height() {
        return size.y();
    }

    /** Wider than high is landscape; the shown scenes' roots take the new size. */
    public static void setSize(float width, float height) {
        size.set(width, height);
        orientation.setValue(width > height ? Orientation.LANDSCAPE : Orientation.PORTRAIT);
        for (Scene<?> s : shown()) {
            fit(s);
        }
    }

    private static void fit(Scene<?> s) {
        s.root().resize(width(), height());
    }

    /** The shown scene, then the overlays from bottom to top (the engine's input dispatch uses it). */
    public static List<Scene<?>> shownScenes() {
        return shown();
    }

    private static List<Scene<?>> shown() {
        List<Scene<?>> shown = new ArrayList<Scene<?>>();
        if (scene != null) {
            shown.add(scene);
        }
        shown.addAll(overlays);
        return shown;
    }
}
