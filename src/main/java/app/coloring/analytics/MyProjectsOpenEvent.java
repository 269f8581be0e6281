/*
 * Builds a "my_projects_screen_open" analytics event with its source, and sends isPro as
 * "is_subscribed".
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class MyProjectsOpenEvent extends AnalyticsEvent {
    public MyProjectsOpenEvent(String source, Boolean isPro) {
        super("my_projects_screen_open");
        putParam("source", source);
        putParam("is_subscribed", isPro);
    }
}
