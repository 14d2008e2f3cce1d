// Stand-in for the engine's ServiceProvider (com.bralevo.ngm.uicore); gives logging-only trackers.
package com.bralevo.ngm.uicore.platform.services;

public class ServiceProvider {

    public AnalyticsTracker createAnalyticsTracker(String name) {
        return new AnalyticsTracker(name);
    }
}
