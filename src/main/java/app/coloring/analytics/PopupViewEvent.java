/*
 * Builds the popup view event with the screen name, id and destination as parameters.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class PopupViewEvent extends AnalyticsEvent {
   public PopupViewEvent(String screenName, String id, String destination) {
      super("popup_view");
      this.putParam("screen_name", screenName);
      this.putParam("id", id);
      this.putParam("destination", destination);
   }
}
