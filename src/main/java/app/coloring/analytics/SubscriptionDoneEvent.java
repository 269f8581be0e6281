/*
 * Builds the subscription_done analytics event from six strings, offer type, offer screen id,
 * screen name, touchpoint, package period and package id, each stored under its argument's name.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * subscription_done
 */
public final class SubscriptionDoneEvent extends AnalyticsEvent {
    public SubscriptionDoneEvent(String offer_type, String offer_screen_id, String screen_name, String touchpoint, String package_period, String package_id) {
        super("subscription_done");
        putParam("offer_type", offer_type);
        putParam("offer_screen_id", offer_screen_id);
        putParam("screen_name", screen_name);
        putParam("touchpoint", touchpoint);
        putParam("package_period", package_period);
        putParam("package_id", package_id);
    }
}
