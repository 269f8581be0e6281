package com.renlenex.coloring.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModelKt;

import app.coloring.analytics.CameraCaptureEvent;
import app.coloring.analytics.CameraItemClickEvent;
import app.coloring.analytics.CameraScreenCloseEvent;
import app.coloring.analytics.CameraScreenOpenEvent;
import app.coloring.viewmodel.BillingViewModel;

/**
 * The camera screen's view model: its paywall entry point and subscription state under the names the screen
 * calls, and the camera events.
 */
public final class TrackingViewModel extends BillingViewModel {

    public TrackingViewModel(Application application) {
        super(application);
    }

    /** Where the camera was opened from, the "from" of the paywall entry points. */
    public final void setOpenFrom(String openFrom) {
        setDestination(openFrom);
    }

    /** The paywall for going on to to, or "no_destination". */
    public final String getSubscriptionType(String to) {
        return findDefaultDestination(to);
    }

    public final boolean isSubscribed() {
        return isSubscriptionActive();
    }

    public final boolean isPurchased() {
        return isSubscriptionPurchased();
    }

    public final boolean isPremiumUnlocked() {
        return isSwitchSubscriptionEnabled();
    }

    public final void trackPictureTaken(String cameraMode, boolean pixelsChanged, int pixels) {
        getAppSettings().sendAnalyticsEvent(new CameraCaptureEvent(cameraMode, pixelsChanged, isSubscribed(), pixels), ViewModelKt.getViewModelScope(this));
    }

    public final void trackAction(String action) {
        getAppSettings().sendAnalyticsEvent(new CameraItemClickEvent(action), ViewModelKt.getViewModelScope(this));
    }

    /** How the screen is left, sent as the close event's close method. */
    public final void trackExit(String closeMethod) {
        setPurchaseSource(closeMethod);
    }

    /** The close event, with the time since the screen resumed. */
    public final void clearPendingPurchase(long timeSinceResume) {
        getAppSettings().sendAnalyticsEvent(new CameraScreenCloseEvent(timeSinceResume, getUserId(), getPurchaseSource()), ViewModelKt.getViewModelScope(this));
    }

    /** The open event. */
    public final void refreshSubscriptionState() {
        getAppSettings().sendAnalyticsEvent(new CameraScreenOpenEvent(getSelectedPlanId(), isSubscribed()), ViewModelKt.getViewModelScope(this));
    }
}
