package app.coloring.viewmodel;

import android.app.Application;

import app.coloring.analytics.CameraCaptureEvent;
import app.coloring.analytics.CameraItemClickEvent;
import app.coloring.analytics.CameraScreenCloseEvent;
import app.coloring.analytics.CameraScreenOpenEvent;

import p.a.d;

/**
 * Each method builds one event and sends it through the shared AnalyticsSender. Event class names
 * differ from method names: trackTemplateClick sends CameraScreenCloseEvent.
 */
public final class BillingAnalyticsViewModel extends BillingViewModel {
    public BillingAnalyticsViewModel(Application application) {
        super(application);
    }

    public final void trackTemplateClick(long time) {
        getAppSettings().sendAnalyticsEvent(new CameraScreenCloseEvent(Long.valueOf(time), getUserId(), getPurchaseSource()), d.a(this));
    }

    public final void trackSelection(String name, boolean selected, int position) {
        // Purchase state is read at call time, not cached.
        getAppSettings().sendAnalyticsEvent(new CameraCaptureEvent(name, Boolean.valueOf(selected), Boolean.valueOf(isSubscriptionPurchased()), Integer.valueOf(position)), d.a(this));
    }

    public final void trackScreen(String screen) {
        getAppSettings().sendAnalyticsEvent(new CameraItemClickEvent(screen), d.a(this));
    }

    public final void trackPurchaseFlow() {
        getAppSettings().sendAnalyticsEvent(new CameraScreenOpenEvent(getSelectedPlanId(), Boolean.valueOf(isSubscriptionPurchased())), d.a(this));
    }
}
