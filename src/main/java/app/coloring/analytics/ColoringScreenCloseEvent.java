/*
 * Builds the coloring screen close event from counts, settings and close details: the start time
 * goes to startedAt, 0 when null, and each other argument becomes one named parameter, passed on
 * as given.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class ColoringScreenCloseEvent extends AnalyticsEvent {
   public ColoringScreenCloseEvent(Integer colorsCount, Integer finishedColorsCount, Integer pixelsCount, Integer finishedPixelsCount, Integer changedColorsCount, Long startTime, String destination, Boolean vibration, Boolean pixelsFinished, Boolean singleFingerMode, String closeMethod, boolean darkMode) {
      super("coloring_screen_close");
      long start;
      if (startTime != null) {
         start = startTime;
      } else {
         start = 0L;
      }

      this.startedAt = start;
      this.putParam("colors_count", colorsCount);
      this.putParam("finished_colors_count", finishedColorsCount);
      this.putParam("pixels_count", pixelsCount);
      this.putParam("finished_pixels_count", finishedPixelsCount);
      // Parameters are added in a different order from the constructor arguments; pixels_finished
      // comes from the ninth argument.
      this.putParam("pixels_finished", pixelsFinished);
      this.putParam("changed_colors_count", changedColorsCount);
      this.putParam("destination", destination);
      this.putParam("vibration", vibration);
      this.putParam("single_finger_mode", singleFingerMode);
      this.putParam("close_method", closeMethod);
      // darkMode is a primitive boolean, so unlike the boxed arguments it can never reach putParam
      // as null.
      this.putParam("dark_mode", darkMode);
   }
}
