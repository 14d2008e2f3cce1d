/*
 * Sends game analytics to two trackers obtained from the game client's service provider. The first
 * is a Google Analytics tracker, fed by logEvent and its click, swipe and value wrappers. The
 * second is fed by the log overloads. init must run first, since until then both trackers are null
 * and every call only writes the local log or does nothing. The first family needs analytics to be
 * active, a configured account id and a game prefix; the second only needs init to have run while
 * active.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.platform.services.AnalyticsTracker;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public abstract class Analytics {

    /**
     * Starts true, so analytics stay on unless some config turns them off.
     */
    private static boolean active = true;
    private static AnalyticsTracker tracker;
    private static String gamePrefix;

    private static AnalyticsTracker ptTracker;

    protected static final Log logger = Logger.getLogger(Analytics.class);

    /**
     * Each call clears the prefix and both trackers. If cfg omits "active", the previous
     * value is kept, so a disabled state lasts across re-inits.
     */
    public static void init(JMObject<JMNode> cfg) {
        gamePrefix = null;
        tracker = null;
        ptTracker = null;
        if (cfg != null) {
            active = cfg.getBoolean("active", active);
        }
        if (!active) {
            logger.info("DISABLED");
        } else {
            ServiceProvider sp = Project.getGameClient().getServiceProvider();
            tracker = sp.createAnalyticsTracker("googleAnalytics");
            if (cfg != null && cfg.contains("id")) {
                String accId = cfg.getString("id");
                tracker.startTrack(accId);
                logger.info("Start track, accountId: " + accId);
            } else {
                // Without an account id the created tracker is dropped, so logEvent silently does
                // nothing; the second tracker is still created below.
                tracker = null;
                logger.info("GoogleAnalytics is disabled");
            }

            ptTracker = sp.createAnalyticsTracker("ptAnalytics");
            ptTracker.setActive(active);
        }
    }


    public static void setGamePrefix(String prefix) {
        gamePrefix = prefix;
    }

    public static boolean hasGamePrefix() {
        return gamePrefix != null && !gamePrefix.isEmpty();
    }


    /**
     * Event categories are namespaced by the prefix: with prefix "poker" and category "Spin" the
     * tracked category is "poker_Spin". A null or empty prefix sends nothing and only logs a
     * warning.
     */
    public static void logEvent(String category, String action) {
        if (active && tracker != null) {
            if (!hasGamePrefix()) {
                logger.warn("GamePrefix is not set");
            } else {
                if (logger.hasLevel(Log.Level.DEBUG)) {
                    logger.debug("Track: " + category + ", action: " + action);
                }
                tracker.trackEvent(gamePrefix + "_" + category, action);
            }
        }
    }

    public static void logClick(String control) {
        logEvent(control, "Clicked");
    }

    public static void logSwipe(String control) {
        logEvent(control, "Drag");
    }

    public static void logValue(String category, Object val) {
        logEvent(category, "Value=" + val);
    }


    /**
     * These overloads use the current game code as the label, so they need GameContext's user
     * context to be set.
     */
    public static void log(String category, String action) {
        log(category, action, GameContext.user().getGameData().getGameCode());
    }

    public static void log(String category, String action, float value) {
        log(category, action, GameContext.user().getGameData().getGameCode(), value);
    }

    /**
     * Writes to the local log even when no tracker exists, and skips the active-flag and prefix
     * checks that logEvent applies.
     */
    public static void log(String category, String action, String label) {
        if (logger.hasLevel(Log.Level.INFO)) {
            logger.info("[PTAnalytics] " + category + ", " + action + ", " + label);
        }
        if (ptTracker != null) {
            ptTracker.trackEvent(category, action, label);
        }
    }

    public static void log(String category, String action, String label, float value) {
        if (logger.hasLevel(Log.Level.INFO)) {
            logger.info("[PTAnalytics] " + category + ", " + action + ", " + label + ", " + value);
        }
        if (ptTracker != null) {
            ptTracker.trackEvent(category, action, label, value);
        }
    }
}
