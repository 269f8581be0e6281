/*
 * Builds the share item click event with the chosen share destination as its only parameter.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class ShareItemClickEvent extends AnalyticsEvent {
   public ShareItemClickEvent(String shareDestination) {
      super("share_item_click");
      this.putParam("share_destination", shareDestination);
   }
}
