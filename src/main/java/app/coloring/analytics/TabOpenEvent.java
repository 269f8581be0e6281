/*
 * Builds the tab_open analytics event with the screen name, tab name and method passed to the
 * constructor.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * tab_open
 */
public final class TabOpenEvent extends AnalyticsEvent {
    public TabOpenEvent(String screen_name, String tab_name, String method) {
        super("tab_open");
        putParam("screen_name", screen_name);
        putParam("tab_name", tab_name);
        putParam("method", method);
    }
}
