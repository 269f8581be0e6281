/*
 * Builds the create_screen_open analytics event carrying the source and the subscription flag
 * given to the constructor.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * create_screen_open
 */
public final class CreateScreenOpenEvent extends AnalyticsEvent {
    public CreateScreenOpenEvent(String source, Boolean is_subscribed) {
        super("create_screen_open");
        putParam("source", source);
        putParam("is_subscribed", is_subscribed);
    }
}
