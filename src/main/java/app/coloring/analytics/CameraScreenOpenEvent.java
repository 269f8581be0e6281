/*
 * Builds the camera screen open event with the source and the subscription state as parameters.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class CameraScreenOpenEvent extends AnalyticsEvent {
   public CameraScreenOpenEvent(String source, Boolean isSubscribed) {
      super("camera_screen_open");
      this.putParam("source", source);
      this.putParam("is_subscribed", isSubscribed);
   }
}
