/*
 * Builds a "my_projects_screen_close" analytics event with destination and close method; a null
 * start time becomes 0 in the inherited startedAt field.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class MyProjectsCloseEvent extends AnalyticsEvent {
    public MyProjectsCloseEvent(Long startedAt, String destination, String closeMethod) {
        super("my_projects_screen_close");
        this.startedAt = startedAt != null ? startedAt : 0L;
        putParam("destination", destination);
        putParam("close_method", closeMethod);
    }
}
