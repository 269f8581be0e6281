/*
 * Builds the subscription_offer_click analytics event: the action comes first, followed by the
 * same six offer and package strings as subscription_done, all stored under their argument names.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * subscription_offer_click
 */
public final class SubscriptionOfferClickEvent extends AnalyticsEvent {
    public SubscriptionOfferClickEvent(String action, String offer_type, String offer_screen_id, String screen_name, String touchpoint, String package_period, String package_id) {
        super("subscription_offer_click");
        putParam("action", action);
        putParam("offer_type", offer_type);
        putParam("offer_screen_id", offer_screen_id);
        putParam("screen_name", screen_name);
        putParam("touchpoint", touchpoint);
        putParam("package_period", package_period);
        putParam("package_id", package_id);
    }
}
