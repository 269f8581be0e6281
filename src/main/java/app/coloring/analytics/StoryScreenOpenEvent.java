/*
 * Builds the story_screen_open analytics event with six parameters: source, story name, item
 * count, unlocked item count, the contains_video flag and the subscription flag.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * story_screen_open
 */
public final class StoryScreenOpenEvent extends AnalyticsEvent {
    public StoryScreenOpenEvent(String source, String story_name, Integer items_count, Integer unlocked_items_count, Boolean contains_video, Boolean is_subscribed) {
        super("story_screen_open");
        putParam("source", source);
        putParam("story_name", story_name);
        putParam("items_count", items_count);
        putParam("unlocked_items_count", unlocked_items_count);
        putParam("contains_video", contains_video);
        putParam("is_subscribed", is_subscribed);
    }
}
