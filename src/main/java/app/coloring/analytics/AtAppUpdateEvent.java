/*
 * Analytics event at_app_update that records the version the app was updated from.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class AtAppUpdateEvent extends AnalyticsEvent {

    public AtAppUpdateEvent(String previous_version) {
        super("at_app_update");
        putParam("previous_version", previous_version);
    }
}
