package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

/**
 * carries only the event name onboarding_open, with no parameters
 */
public final class OnboardingOpenEvent extends AnalyticsEvent {
   public OnboardingOpenEvent() {
      super("onboarding_open");
   }
}
