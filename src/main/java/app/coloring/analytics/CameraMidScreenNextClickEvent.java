/*
 * Builds the camera mid screen Next click event, with whether the pixel count changed and the
 * pixel count itself as parameters.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class CameraMidScreenNextClickEvent extends AnalyticsEvent {
   public CameraMidScreenNextClickEvent(Boolean pixelsCountChange, Integer pixelsCount) {
      super("camera_mid_screen_next_click");
      this.putParam("pixels_count_change", pixelsCountChange);
      this.putParam("pixels_count", pixelsCount);
   }
}
