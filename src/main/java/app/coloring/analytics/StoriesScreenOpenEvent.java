/*
 * Builds the stories_screen_open analytics event carrying the source and the subscription flag
 * passed to the constructor.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * stories_screen_open
 */
public final class StoriesScreenOpenEvent extends AnalyticsEvent {
    public StoriesScreenOpenEvent(String source, Boolean is_subscribed) {
        super("stories_screen_open");
        putParam("source", source);
        putParam("is_subscribed", is_subscribed);
    }
}
