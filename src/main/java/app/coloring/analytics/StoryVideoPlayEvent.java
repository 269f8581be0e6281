/*
 * Builds the story_video_play analytics event with the story name and is_manual; the flag is a
 * primitive boolean, so it can never be null.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * story_video_play
 */
public final class StoryVideoPlayEvent extends AnalyticsEvent {
    public StoryVideoPlayEvent(String story_name, boolean is_manual) {
        super("story_video_play");
        putParam("story_name", story_name);
        putParam("is_manual", is_manual);
    }
}
