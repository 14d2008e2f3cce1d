// Stand-in for the engine's Project (com.bralevo.ngm.uicore); the engine loop, clock and project data.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.utils.Supplier;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import playn.core.PlayN;
import playn.core.Storage;
import playn.core.StubPlatform;
import playn.core.util.Clock;

public class Project {

    public interface TickHandler {
        void tick(int elapsed);
    }

    public static class Variables {
        private final Map<String, Supplier<? extends JMNode>> suppliers = new HashMap<String, Supplier<? extends JMNode>>();

        public void register(String name, Supplier<? extends JMNode> supplier) {
            suppliers.put(name, supplier);
        }

        public JMNode get(String name) {
            Supplier<? extends JMNode> supplier = suppliers.get(name);
            return supplier == null ? null : supplier.get();
        }
    }

    private static class Delayed implements Timer.Handle {
        final long due;
        final Runnable action;

        Delayed(long due, Runnable action) {
            this.due = due;
            this.action = action;
        }

        @Override
        public void cancel() {
            timers.remove(this);
        }
    }

    private static GameClient client;
    private static JMObject<JMNode> data;
    private static Variables variables;
    private static List<Runnable> later;
    private static List<Delayed> timers;
    private static List<TickHandler> tickHandlers;
    private static Clock.Source clock;
    private static Animator animator;
    private static boolean paused;
    private static long wallTime;
    private static int elapsed;

    static {
        init(null);
    }

    private static void init(GameClient gameClient) {
        client = gameClient;
        data = new JMBasicObject();
        variables = new Variables();
        later = new ArrayList<Runnable>();
        timers = new ArrayList<Delayed>();
        tickHandlers = new ArrayList<TickHandler>();
        clock = new Clock.Source(16);
        animator = new Animator();
        paused = false;
        wallTime = 0;
        elapsed = 0;
        final String file = gameClient != null ? gameClient.getArg("storage") : null;
        PlayN.setPlatform(new StubPlatform() {
            private final Storage storage = file != null ? new FileStorage(file) : super.storage();

            @Override
            public int tick() {
                // PlayN's tick() gives the real milliseconds since the platform started, but this
                // one returns the sum of the ms passed to update() while not paused, so it stands
                // still while paused and between frames.
                return elapsed;
            }

            /** In memory, or with the launch argument storage kept in that file between starts. */
            @Override
            public Storage storage() {
                return storage;
            }
        });
    }

    /** Fresh project state for a new game core. */
    public static void start(GameClient gameClient) {
        init(gameClient);
        Events.reset();
        Widgets.reset();
        Animations.reset();
        Audio.reset();
        Stage.reset();
        Scenes.reset();
    }

    /** One engine frame of ms milliseconds. */
    public static void update(int ms) {
        wallTime += ms;
        List<Runnable> now = new ArrayList<Runnable>(later);
        later.clear();
        for (Runnable r : now) {
            r.run();
        }
        Delayed next;
        while ((next = nextDue()) != null) {
            timers.remove(next);
            next.action.run();
        }
        if (!paused) {
            elapsed += ms;
            clock.update(ms);
            clock.paint(0);
            for (TickHandler h : new ArrayList<TickHandler>(tickHandlers)) {
                h.tick(elapsed);
            }
            Stage.paint(clock);
        }
    }

    private static Delayed nextDue() {
        Delayed next = null;
        for (Delayed d : timers) {
            if (d.due <= wallTime && (next == null || d.due < next.due)) {
                next = d;
            }
        }
        return next;
    }

    public static void runLater(Runnable action) {
        later.add(action);
    }

    public static Timer.Handle runAfter(int ms, Runnable action) {
        Delayed d = new Delayed(wallTime + ms, action);
        timers.add(d);
        return d;
    }

    public static void addTickHandler(TickHandler handler) {
        tickHandlers.add(handler);
    }

    public static void removeTickHandler(TickHandler handler) {
        tickHandlers.remove(handler);
    }

    public static Clock clock() {
        return clock;
    }

    public static Animator animator() {
        return animator;
    }

    public static void pause() {
        paused = true;
        Logger.info("[Project] paused");
    }

    public static void resume() {
        paused = false;
        Logger.info("[Project] resumed");
    }

    public static boolean isPaused() {
        return paused;
    }

    public static JMObject<JMNode> data() {
        return data;
    }

    public static JMObject<JMNode> config() {
        return JMM.toObject(data.get("config"));
    }

    public static JMValue arg(String name) {
        return JMText.valueOf(client != null ? client.getArg(name) : null);
    }

    public static Variables getVariables() {
        return variables;
    }

    public static GameClient getGameClient() {
        return client;
    }

    /** Drops what the project built on the stage: shown scene, overlays and cached scenes. */
    public static void cleanup() {
        Stage.clear();
        Scenes.reset();
    }
}
