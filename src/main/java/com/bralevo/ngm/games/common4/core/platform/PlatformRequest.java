/*
 * Base for request handlers that are picked by classifier: isApplicable compares an incoming
 * classifier exactly with the one fixed at construction, and subclasses publish their results
 * through fireEvent on the stored EventBus. A null argument to isApplicable throws.
 */
package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;

public abstract class PlatformRequest implements IRequest {

    private final EventBus eventBus;
    private final String classifier;

    public PlatformRequest(EventBus eventBus, String classifier) {
        this.eventBus = eventBus;
        this.classifier = classifier;
    }

    public String getClassifier() {
        return classifier;
    }

    protected EventBus getEventBus() {
        return eventBus;
    }

    protected <T extends Event> void fireEvent(T event) {
        getEventBus().fireEvent(event);
    }

    @Override
    public boolean isApplicable(String classifier) {
        return classifier.equals(getClassifier());
    }

}
