/*
 * Analytics event tooltip_view naming the screen and tooltip id, plus whether the tooltip was
 * shown by force.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class TooltipViewEvent extends AnalyticsEvent {

    public TooltipViewEvent(String screen_name, String id, Boolean is_force) {
        super("tooltip_view");
        putParam("screen_name", screen_name);
        putParam("id", id);
        putParam("is_force", is_force);
    }
}
