/*
 * Builds the story_screen_action analytics event, whose only parameter is the action passed in.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * story_screen_action
 */
public final class StoryScreenActionEvent extends AnalyticsEvent {
    public StoryScreenActionEvent(String action) {
        super("story_screen_action");
        putParam("action", action);
    }

}
