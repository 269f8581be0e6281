/*
 * Builds the item_tap analytics event with six parameters: screen and tab names, item name and
 * position, and the is_subscribed and is_paid flags.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * item_tap
 */
public final class ItemTapEvent2 extends AnalyticsEvent {
    public ItemTapEvent2(String screen_name, String tab_name, String item_name, Integer item_position, Boolean is_subscribed, Boolean is_paid) {
        super("item_tap");
        putParam("screen_name", screen_name);
        putParam("tab_name", tab_name);
        putParam("item_name", item_name);
        putParam("item_position", item_position);
        putParam("is_subscribed", is_subscribed);
        putParam("is_paid", is_paid);
    }
}
