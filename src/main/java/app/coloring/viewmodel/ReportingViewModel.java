/*
 * Reports analytics for the draw-resize screen: an open event with the selected plan, step, action
 * and subscription status, and a close event with session counts, the scroll flag, current screen,
 * purchase source and time on screen. logResult stores the close method as the purchase source,
 * which logSession reads for the close event.
 */
package app.coloring.viewmodel;

import android.app.Application;

import app.coloring.analytics.DrawResizeScreenCloseEvent;
import app.coloring.analytics.DrawResizeScreenOpenEvent;

public final class ReportingViewModel extends BillingViewModel {
  /**
   * The step and action2 values are boxed as received, with no range checks.
   */
  public final void logTap(int step, int action2) {
    DrawResizeScreenOpenEvent openEvent = new DrawResizeScreenOpenEvent(this.getSelectedPlanId(), Integer.valueOf(step), Integer.valueOf(action2), Boolean.valueOf(this.isSubscriptionPurchased()));
    this.getAppSettings().sendAnalyticsEvent(openEvent, androidx.lifecycle.ViewModelKt.getViewModelScope(this));
  }

  public final void logSession(int totalSteps, int action2, int animLength, int actionPosition, boolean isScrollFirst, long inTime) {
    this.getAppSettings().sendAnalyticsEvent(new DrawResizeScreenCloseEvent(Integer.valueOf(totalSteps), Integer.valueOf(action2), Integer.valueOf(animLength), Integer.valueOf(actionPosition), Boolean.valueOf(isScrollFirst), this.getCurrentScreen(), this.getPurchaseSource(), Long.valueOf(inTime)), androidx.lifecycle.ViewModelKt.getViewModelScope(this));
  }

  /** How the screen is left, "success" or "back", sent as the close event's close method. */
  public final void logResult(String closeMethod) {
    this.setPurchaseSource(closeMethod);
  }

  public ReportingViewModel(Application app) {
    super(app);
  }
}
