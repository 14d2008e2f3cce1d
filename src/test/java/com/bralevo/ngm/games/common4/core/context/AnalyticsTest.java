/*
 * Checks which analytics events reach each tracker by reading what the trackers print to standard
 * error. Game events from logClick, logSwipe and logValue go to googleAnalytics with the game
 * prefix, and log() goes to ptAnalytics with the game code. The init() configuration and the
 * prefix decide whether game events are sent.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.project.JMM;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.*;

public class AnalyticsTest {

    private GameHarness harness;

    @Before
    public void start() {
        harness = new GameHarness();
    }

    @After
    public void stop() {
        // Restores an active configuration, so a test's analytics state does not carry into other
        // tests.
        Analytics.init(JMM.parse("{\"active\":true}"));
        harness.stop();
    }

    /** What the trackers logged on standard error while calls ran. */
    private static String tracked(Runnable calls) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush keeps everything printed in the buffer; System.err is put back in finally even
        // if a call throws.
        System.setErr(new PrintStream(out, true));
        try {
            calls.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    private static final Runnable EVENTS = new Runnable() {
        @Override
        public void run() {
            Analytics.logClick("spin");
            Analytics.logSwipe("reel");
            Analytics.logValue("bet", 5);
            Analytics.log("ui", "open");
        }
    };

    @Test
    public void startTracksPrefixedGameEventsAndPtEvents() {
        Analytics.setGamePrefix("slots");
        String log = tracked(EVENTS);
        // Game events join the prefix and the name with an underscore. Clicks read "Clicked",
        // swipes "Drag" and values "Value=n".
        assertTrue(log.contains("[googleAnalytics] event slots_spin, Clicked"));
        assertTrue(log.contains("[googleAnalytics] event slots_reel, Drag"));
        assertTrue(log.contains("[googleAnalytics] event slots_bet, Value=5"));
        assertTrue(log.contains("[ptAnalytics] event ui, open, example"));
    }

    @Test
    public void gameEventsNeedAPrefixAndAnAccountId() {
        // An empty prefix counts as unset: no game events are sent and a warning is printed
        // instead.
        Analytics.setGamePrefix("");
        assertFalse(Analytics.hasGamePrefix());
        String log = tracked(EVENTS);
        assertFalse(log.contains("[googleAnalytics] event"));
        assertTrue(log.contains("GamePrefix is not set"));
        Analytics.setGamePrefix("slots");
        // init() clears the prefix, so it must be set again after each init. A config without an
        // id still sends no game events, while ptAnalytics events go on.
        Analytics.init(JMM.parse("{}"));
        assertFalse(Analytics.hasGamePrefix());
        Analytics.setGamePrefix("slots");
        log = tracked(EVENTS);
        assertFalse(log.contains("[googleAnalytics] event"));
        assertTrue(log.contains("[ptAnalytics] event ui, open, example"));
    }

    @Test
    public void inactiveDropsGameEventsAcrossReinits() {
        // An init without "active" keeps the earlier false, so game events stay off until a config
        // says active true.
        Analytics.init(JMM.parse("{\"active\":false,\"id\":\"a\"}"));
        Analytics.init(JMM.parse("{\"id\":\"a\"}"));
        Analytics.setGamePrefix("slots");
        assertFalse(tracked(EVENTS).contains("[googleAnalytics] event"));
        Analytics.init(JMM.parse("{\"active\":true,\"id\":\"a\"}"));
        Analytics.setGamePrefix("slots");
        assertTrue(tracked(EVENTS).contains("[googleAnalytics] event slots_spin, Clicked"));
    }
}
