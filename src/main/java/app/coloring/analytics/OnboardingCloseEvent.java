/*
 * Builds an "onboarding_close" analytics event with the close method, the step number and that
 * step's action as "step_action".
 */
package app.coloring.analytics;

import app.lib.analytics.event.AnalyticsEvent;

public final class OnboardingCloseEvent extends AnalyticsEvent {
    public OnboardingCloseEvent(String method, int step, String action) {
        super("onboarding_close");
        putParam("method", method);
        putParam("step", step);
        putParam("step_action", action);
    }
}
