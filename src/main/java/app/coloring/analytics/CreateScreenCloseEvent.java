/*
 * Builds the create_screen_close analytics event with destination and close method as parameters
 * and the given start time in startedAt.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * create_screen_close
 */
public final class CreateScreenCloseEvent extends AnalyticsEvent {
    public CreateScreenCloseEvent(Long started_at, String destination, String close_method) {
        super("create_screen_close");
        // A null start time is stored as 0.
        this.startedAt = started_at != null ? started_at.longValue() : 0L;
        putParam("destination", destination);
        putParam("close_method", close_method);
    }
}
