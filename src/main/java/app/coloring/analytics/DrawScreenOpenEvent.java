/*
 * Builds the draw_screen_open analytics event carrying the source and the subscription flag passed
 * to the constructor.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * draw_screen_open
 */
public final class DrawScreenOpenEvent extends AnalyticsEvent {
    public DrawScreenOpenEvent(String source, Boolean is_subscribed) {
        super("draw_screen_open");
        putParam("source", source);
        putParam("is_subscribed", is_subscribed);
    }
}
