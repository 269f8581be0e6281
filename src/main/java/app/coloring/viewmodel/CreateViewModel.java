/*
 * Sends the create screen's open, item-click and close analytics events through AnalyticsSender
 * with viewModelScope, adding the selected plan and purchase flag to the open event.
 */
package app.coloring.viewmodel;

import android.app.Application;

import app.coloring.analytics.CreateItemClickEvent;
import app.coloring.analytics.CreateScreenCloseEvent;
import app.coloring.analytics.CreateScreenOpenEvent;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class CreateViewModel extends BillingViewModel {
    public CreateViewModel(Application application) {
        super(application);
    }

    public final void trackCategoryView(long time) {
        // When the purchase source is "back", the screen field reports "stories" instead of
        // getCurrentScreen().
        getAppSettings().sendAnalyticsEvent(new CreateScreenCloseEvent(Long.valueOf(time), Intrinsics.areEqual((Object) getPurchaseSource(), (Object) "back") ? "stories" : getCurrentScreen(), getPurchaseSource()), ViewModelKt.getViewModelScope(this));
    }

    public final void trackProgress(String name, int progress) {
        getAppSettings().sendAnalyticsEvent(new CreateItemClickEvent(name, Integer.valueOf(progress)), ViewModelKt.getViewModelScope(this));
    }

    /**
     * Returns the Job from sendAnalyticsEvent, so the caller can wait for or cancel the send; the
     * other methods discard it.
     */
    public final Job launchDiscountEvent() {
        return getAppSettings().sendAnalyticsEvent(new CreateScreenOpenEvent(getSelectedPlanId(), Boolean.valueOf(isSubscriptionPurchased())), ViewModelKt.getViewModelScope(this));
    }
}
