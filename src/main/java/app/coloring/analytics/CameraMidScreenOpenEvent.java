/*
 * Builds the camera mid screen open event with one parameter, the source.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class CameraMidScreenOpenEvent extends AnalyticsEvent {
   public CameraMidScreenOpenEvent(String source) {
      super("camera_mid_screen_open");
      this.putParam("source", source);
   }
}
