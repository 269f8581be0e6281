/*
 * Builds the share screen close event: the start time goes to the inherited startedAt field, 0
 * when null, and the destinations array, background flag, destination and close method become
 * parameters.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class ShareScreenCloseEvent extends AnalyticsEvent {
   public ShareScreenCloseEvent(String[] shareDestinations, Boolean background, Long startTime, String destination, String closeMethod) {
      super("share_screen_close");
      long start;
      if (startTime != null) {
         start = startTime;
      } else {
         start = 0L;
      }

      this.startedAt = start;
      this.putParam("share_destinations_list", shareDestinations);
      this.putParam("background", background);
      this.putParam("destination", destination);
      this.putParam("close_method", closeMethod);
   }
}
