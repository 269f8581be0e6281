/*
 * Analytics event library_screen_open recording where the library was opened from, its tabs as a
 * JSON array, and the subscription flag.
 */
package app.coloring.analytics;

import org.json.JSONArray;

import app.lib.analytics.event.AnalyticsEvent;

public final class LibraryScreenOpenEvent extends AnalyticsEvent {

    public LibraryScreenOpenEvent(String source, JSONArray tabs, Boolean is_subscribed) {
        super("library_screen_open");
        putParam("source", source);
        putParam("is_subscribed", is_subscribed);
        putParam("tabs", tabs);
    }
}
