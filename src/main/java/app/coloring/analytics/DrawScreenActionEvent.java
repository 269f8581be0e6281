/*
 * Builds the draw_screen_action analytics event, whose only parameter is the action passed in.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * draw_screen_action
 */
public final class DrawScreenActionEvent extends AnalyticsEvent {
    public DrawScreenActionEvent(String action) {
        super("draw_screen_action");
        putParam("action", action);
    }
}
