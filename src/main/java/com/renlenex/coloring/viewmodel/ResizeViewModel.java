package com.renlenex.coloring.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModelKt;

import app.coloring.analytics.DrawResizeScreenCloseEvent;
import app.coloring.analytics.DrawResizeScreenOpenEvent;
import app.coloring.viewmodel.BillingViewModel;

/** The resize screen's view model: its open and close events. */
public final class ResizeViewModel extends BillingViewModel {

    public ResizeViewModel(Application application) {
        super(application);
    }

    /** The close event: the canvas size the screen opened with, the one chosen, and the time since it resumed. */
    public final void logSession(int initialWidth, int initialHeight, int finalWidth, int finalHeight, boolean rangeChanged, long timeSinceResume) {
        getAppSettings().sendAnalyticsEvent(new DrawResizeScreenCloseEvent(initialWidth, initialHeight, finalWidth, finalHeight, rangeChanged,
                getUserId(), getPurchaseSource(), timeSinceResume), ViewModelKt.getViewModelScope(this));
    }

    /** The open event, with the canvas size the screen opened with. */
    public final void logTap(int initialWidth, int initialHeight) {
        getAppSettings().sendAnalyticsEvent(new DrawResizeScreenOpenEvent(getSelectedPlanId(), initialWidth, initialHeight, isSubscriptionActive()),
                ViewModelKt.getViewModelScope(this));
    }

    /** How the screen is left, "success" or "back", sent as the close event's close method. */
    public final void logResult(String closeMethod) {
        setPurchaseSource(closeMethod);
    }
}
