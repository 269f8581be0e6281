package app.coloring.analytics;

import app.event.AnalyticsEvent;

/**
 * carries only the event name onboarding_open, with no parameters
 */
public final class OnboardingOpenEvent extends AnalyticsEvent {
   public OnboardingOpenEvent() {
      super("onboarding_open");
   }
}
