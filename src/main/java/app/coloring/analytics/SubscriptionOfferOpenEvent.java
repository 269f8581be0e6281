/*
 * Builds the subscription_offer_open analytics event with offer and screen details, a whole array
 * of package periods as one parameter, and the start time.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * subscription_offer_open
 */
public final class SubscriptionOfferOpenEvent extends AnalyticsEvent {
    public SubscriptionOfferOpenEvent(String offer_type, String offer_screen_id, String screen_name, String touchpoint, String[] package_periods, Long started_at) {
        super("subscription_offer_open");
        // The start time goes to startedAt, not to a parameter; null becomes 0.
        this.startedAt = started_at != null ? started_at.longValue() : 0L;
        putParam("offer_type", offer_type);
        putParam("offer_screen_id", offer_screen_id);
        putParam("screen_name", screen_name);
        putParam("touchpoint", touchpoint);
        putParam("package_periods", package_periods);
    }
}
