package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class OnboardingStepActionEvent extends AnalyticsEvent {
   /**
    * step is a primitive int, so it is never null
    */
   public OnboardingStepActionEvent(String action, int step, String stepAction) {
      super("onboarding_step_action");
      this.putParam("action", action);
      this.putParam("step", step);
      this.putParam("step_action", stepAction);
   }
}
