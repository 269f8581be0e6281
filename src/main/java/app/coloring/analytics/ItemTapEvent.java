/*
 * Analytics event item_tap describing a tapped item: the screen and tab it sits in, its name and
 * position, and whether the user is subscribed and the item paid.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class ItemTapEvent extends AnalyticsEvent {

    public ItemTapEvent(String screen_name, String tab_name, String item_name, Integer item_position, Boolean is_subscribed, Boolean is_paid) {
        super("item_tap");
        putParam("screen_name", screen_name);
        putParam("tab_name", tab_name);
        putParam("item_name", item_name);
        putParam("item_position", item_position);
        putParam("is_subscribed", is_subscribed);
        putParam("is_paid", is_paid);
    }
}
