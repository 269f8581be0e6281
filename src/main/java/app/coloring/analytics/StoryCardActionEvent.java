/*
 * Builds the story_card_action analytics event with the action and the is_auto flag as parameters.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * story_card_action
 */
public final class StoryCardActionEvent extends AnalyticsEvent {
    public StoryCardActionEvent(String action, Boolean is_auto) {
        super("story_card_action");
        putParam("action", action);
        putParam("is_auto", is_auto);
    }
}
