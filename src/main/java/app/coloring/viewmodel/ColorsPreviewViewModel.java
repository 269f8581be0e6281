/*
 * Forwards any analytics event the screen builds to AnalyticsSender, together with this view
 * model's viewModelScope.
 */
package app.coloring.viewmodel;

import android.app.Application;

import app.lib.analytics.event.AnalyticsEvent;

import androidx.lifecycle.ViewModelKt;

public final class ColorsPreviewViewModel extends BillingViewModel {
    public ColorsPreviewViewModel(Application application) {
        super(application);
    }

    public final void trackProductEvent(AnalyticsEvent analyticsEvent) {
        getAppSettings().sendAnalyticsEvent(analyticsEvent, ViewModelKt.getViewModelScope(this));
    }
}
