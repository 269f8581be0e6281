/*
 * Builds the create_item_click analytics event carrying the item_name and item_position values
 * given to the constructor.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * create_item_click
 */
public final class CreateItemClickEvent extends AnalyticsEvent {
    public CreateItemClickEvent(String item_name, Integer item_position) {
        super("create_item_click");
        putParam("item_name", item_name);
        putParam("item_position", item_position);
    }
}
