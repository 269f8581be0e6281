/*
 * Builds the tooltip_action analytics event with the screen name, the id, the is_force flag and
 * the action as parameters.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * tooltip_action
 */
public final class TooltipActionEvent extends AnalyticsEvent {
    public TooltipActionEvent(String screen_name, String id, Boolean is_force, String action) {
        super("tooltip_action");
        putParam("screen_name", screen_name);
        putParam("id", id);
        putParam("is_force", is_force);
        putParam("action", action);
    }
}
