/*
 * Builds a "banner_click" analytics event that carries the screen name, banner id, destination and
 * item id as named parameters.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class BannerClickEvent extends AnalyticsEvent {
    public BannerClickEvent(String screenName, String bannerId, String destination, String itemId) {
        super("banner_click");
        putParam("screen_name", screenName);
        putParam("banner_id", bannerId);
        putParam("destination", destination);
        putParam("item_id", itemId);
    }
}
