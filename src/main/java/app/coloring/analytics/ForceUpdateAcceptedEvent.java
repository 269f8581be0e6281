/*
 * Builds the force_update_accepted analytics event, which has a name and no parameters.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * force_update_accepted
 */
public final class ForceUpdateAcceptedEvent extends AnalyticsEvent {
    public ForceUpdateAcceptedEvent() {
        super("force_update_accepted");
    }
}
