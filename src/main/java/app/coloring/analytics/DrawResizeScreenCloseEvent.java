/*
 * Builds the draw_resize_screen_close analytics event: the size before and after, whether the
 * range changed, the destination and the close method become parameters, while the start time goes
 * to the inherited startedAt field.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * draw_resize_screen_close
 */
public final class DrawResizeScreenCloseEvent extends AnalyticsEvent {
    public DrawResizeScreenCloseEvent(Integer initial_width, Integer initial_height, Integer final_width, Integer final_height, Boolean range_changed, String destination, String close_method, Long started_at) {
        super("draw_resize_screen_close");
        // Unlike the other arguments, the start time is not a parameter; null becomes 0.
        this.startedAt = started_at != null ? started_at.longValue() : 0L;
        putParam("initial_width", initial_width);
        putParam("initial_height", initial_height);
        putParam("final_width", final_width);
        putParam("final_height", final_height);
        putParam("range_changed", range_changed);
        putParam("destination", destination);
        putParam("close_method", close_method);
    }
}
