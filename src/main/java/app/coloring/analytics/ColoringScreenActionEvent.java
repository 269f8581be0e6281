/*
 * Builds the coloring screen action event; the parameters map is not passed directly but as the
 * single element of a Map array.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

import java.util.Map;

public final class ColoringScreenActionEvent extends AnalyticsEvent {
   public ColoringScreenActionEvent(String action, Map<String, Boolean> parameters) {
      super("coloring_screen_action");
      this.putParam("action", action);
      Object params = parameters;
      this.putParam("parameters", new Map[]{(Map)params});
   }
}
