/*
 * Builds a "banner_view" analytics event with screen, banner, destination and item parameters, and
 * sends isManual under the key "manual".
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class BannerViewEvent extends AnalyticsEvent {
    public BannerViewEvent(String screenName, String bannerId, String destination, String itemId, Boolean isManual) {
        super("banner_view");
        putParam("screen_name", screenName);
        putParam("banner_id", bannerId);
        putParam("destination", destination);
        putParam("item_id", itemId);
        putParam("manual", isManual);
    }
}
