/*
 * Analytics event at_app_start carrying launch context: source, campaign id, state, a nullable
 * subscription flag and the dark-mode flag, each set through putParam.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class AtAppStartEvent extends AnalyticsEvent {

    public AtAppStartEvent(String source, String campaign_id, String state, Boolean is_subscribed, boolean dark_mode) {
        super("at_app_start");
        putParam("source", source);
        putParam("campaign_id", campaign_id);
        putParam("state", state);
        putParam("is_subscribed", is_subscribed);
        putParam("dark_mode", dark_mode);
    }
}
