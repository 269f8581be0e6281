/*
 * Builds the coloring screen open event, mapping each of the eleven arguments to one named
 * parameter in declaration order.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class ColoringScreenOpenEvent extends AnalyticsEvent {
   public ColoringScreenOpenEvent(String source, Integer colorsCount, Integer finishedColorsCount, Integer pixelsCount, Integer finishedPixelsCount, String tabName, String itemName, Integer itemPosition, Boolean isSubscribed, Boolean isPaid, boolean darkMode) {
      super("coloring_screen_open");
      this.putParam("source", source);
      this.putParam("colors_count", colorsCount);
      this.putParam("finished_colors_count", finishedColorsCount);
      this.putParam("pixels_count", pixelsCount);
      this.putParam("finished_pixels_count", finishedPixelsCount);
      this.putParam("tab_name", tabName);
      this.putParam("item_name", itemName);
      this.putParam("item_position", itemPosition);
      this.putParam("is_subscribed", isSubscribed);
      this.putParam("is_paid", isPaid);
      // Only darkMode is primitive, so it alone can never be passed to putParam as null.
      this.putParam("dark_mode", darkMode);
   }
}
