/*
 * Builds the share screen open event with the source and the subscription state as parameters.
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class ShareScreenOpenEvent extends AnalyticsEvent {
   public ShareScreenOpenEvent(String source, Boolean isSubscribed) {
      super("share_screen_open");
      this.putParam("source", source);
      this.putParam("is_subscribed", isSubscribed);
   }
}
