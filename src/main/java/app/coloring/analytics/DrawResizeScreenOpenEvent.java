/*
 * Builds the draw_resize_screen_open analytics event with the source, the initial width and
 * height, and the subscription flag as parameters; it sets no start time.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * draw_resize_screen_open
 */
public final class DrawResizeScreenOpenEvent extends AnalyticsEvent {
    public DrawResizeScreenOpenEvent(String source, Integer initial_width, Integer initial_height, Boolean is_subscribed) {
        super("draw_resize_screen_open");
        putParam("source", source);
        putParam("initial_width", initial_width);
        putParam("initial_height", initial_height);
        putParam("is_subscribed", is_subscribed);
    }
}
