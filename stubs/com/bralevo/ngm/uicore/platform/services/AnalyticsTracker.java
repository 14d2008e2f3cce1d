// Stand-in for the engine's AnalyticsTracker (com.bralevo.ngm.uicore); logs what it would send.
package com.bralevo.ngm.uicore.platform.services;

import com.bralevo.utils.log.Logger;

public class AnalyticsTracker {

    private final String name;
    private boolean active = true;

    public AnalyticsTracker(String name) {
        this.name = name;
    }

    public void startTrack(String accountId) {
        Logger.info("[" + name + "] start track " + accountId);
    }

    public void setActive(boolean active) {
        this.active = active;
        Logger.info("[" + name + "] active " + active);
    }

    public void trackEvent(String category, String action) {
        track(category + ", " + action);
    }

    public void trackEvent(String category, String action, String label) {
        track(category + ", " + action + ", " + label);
    }

    public void trackEvent(String category, String action, String label, float value) {
        track(category + ", " + action + ", " + label + ", " + value);
    }

    private void track(String event) {
        if (active) {
            Logger.info("[" + name + "] event " + event);
        }
    }
}
