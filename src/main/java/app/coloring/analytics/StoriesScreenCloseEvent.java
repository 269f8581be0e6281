/*
 * Builds the stories screen close event: the start time goes into the inherited startedAt field, 0
 * when null, and the destination and close method become parameters.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class StoriesScreenCloseEvent extends AnalyticsEvent {
   public StoriesScreenCloseEvent(Long startTime, String destination, String closeMethod) {
      super("stories_screen_close");
      long start;
      if (startTime != null) {
         start = startTime;
      } else {
         start = 0L;
      }

      this.startedAt = start;
      this.putParam("destination", destination);
      this.putParam("close_method", closeMethod);
   }
}
