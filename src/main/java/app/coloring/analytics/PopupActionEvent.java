/*
 * Builds the popup action event with screen, id, destination and action parameters; the parameters
 * map goes in as the single element of a Map array.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

import java.util.Map;

public final class PopupActionEvent extends AnalyticsEvent {
   public PopupActionEvent(String screenName, String id, String destination, String action, Map<String, Integer> parameters) {
      super("popup_action");
      this.putParam("screen_name", screenName);
      this.putParam("id", id);
      this.putParam("destination", destination);
      this.putParam("action", action);
      Object params = parameters;
      this.putParam("parameters", new Map[]{(Map)params});
   }
}
