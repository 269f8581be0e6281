package app.coloring.viewmodel;

import android.app.Application;

import app.coloring.analytics.CameraCaptureEvent;
import app.coloring.analytics.CameraItemClickEvent;
import app.coloring.analytics.CameraScreenCloseEvent;
import app.coloring.analytics.CameraScreenOpenEvent;

import androidx.lifecycle.ViewModelKt;

/**
 * The camera screen's view model. Each event method builds one event and sends it through the shared
 * AnalyticsSender; the others give the paywall entry point and subscription state under the names the screen calls.
 */
public final class BillingAnalyticsViewModel extends BillingViewModel {
    public BillingAnalyticsViewModel(Application application) {
        super(application);
    }

    public final void clearPendingPurchase(long time) {
        getAppSettings().sendAnalyticsEvent(new CameraScreenCloseEvent(Long.valueOf(time), getCurrentScreen(), getPurchaseSource()), ViewModelKt.getViewModelScope(this));
    }

    public final void trackPictureTaken(String name, boolean selected, int position) {
        // Purchase state is read at call time, not cached.
        getAppSettings().sendAnalyticsEvent(new CameraCaptureEvent(name, Boolean.valueOf(selected), Boolean.valueOf(isSubscriptionPurchased()), Integer.valueOf(position)), ViewModelKt.getViewModelScope(this));
    }

    public final void trackAction(String screen) {
        getAppSettings().sendAnalyticsEvent(new CameraItemClickEvent(screen), ViewModelKt.getViewModelScope(this));
    }

    public final void refreshSubscriptionState() {
        getAppSettings().sendAnalyticsEvent(new CameraScreenOpenEvent(getSelectedPlanId(), Boolean.valueOf(isSubscriptionPurchased())), ViewModelKt.getViewModelScope(this));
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

    /** How the screen is left, sent as the close event's close method. */
    public final void trackExit(String closeMethod) {
        setPurchaseSource(closeMethod);
    }
}
