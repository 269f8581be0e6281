/*
 * View model for the paywall screen: it keeps the feature settings read from SettingsManager at
 * construction and sends the subscription offer open, click and done events through
 * AnalyticsSender.
 */
package app.coloring.viewmodel;

import android.app.Application;

import app.coloring.analytics.SubscriptionDoneEvent;
import app.coloring.analytics.SubscriptionOfferClickEvent;
import app.coloring.analytics.SubscriptionOfferOpenEvent;
import app.analytics2.AnalyticsService;
import app.subscription.model.SubscriptionData;

import androidx.lifecycle.ViewModelKt;

import com.google.gson.reflect.TypeToken;

public final class SubscriptionViewModel extends BillingViewModel {
    public final SubscriptionData subscriptionConfig;

    public SubscriptionViewModel(Application application) {
        super(application);
        this.subscriptionConfig = getBillingHolder().getFeatures();
        // The anonymous subclass keeps SubscriptionData as a runtime type argument, which Gson's
        // TypeToken needs in order to describe the type.
        TypeToken<SubscriptionData> typeToken = new TypeToken<SubscriptionData>() {
        };
        AnalyticsService.INSTANCE.getSetting("subscription_screen", typeToken.getType(), null);
    }

    /**
     * Arguments go to the event constructor unchanged and in order, so callers must follow the
     * event's field order; the same holds for the other two log methods.
     */
    public final void logSubscriptionTap(String first, String second, String third, String fourth, String fifth, String sixth) {
        getAppSettings().sendAnalyticsEvent(new SubscriptionDoneEvent(first, second, third, fourth, fifth, sixth), ViewModelKt.getViewModelScope(this));
    }

    public final void logSubscriptionPurchase(String first, String second, String third, String fourth, String fifth, String sixth, String seventh) {
        getAppSettings().sendAnalyticsEvent(new SubscriptionOfferClickEvent(first, second, third, fourth, fifth, sixth, seventh), ViewModelKt.getViewModelScope(this));
    }

    /**
     * time is boxed to Long, and values is passed as given.
     */
    public final void logSubscriptionStart(String first, String second, String third, String fourth, String[] values, long time) {
        getAppSettings().sendAnalyticsEvent(new SubscriptionOfferOpenEvent(first, second, third, fourth, values, Long.valueOf(time)), ViewModelKt.getViewModelScope(this));
    }

    public final SubscriptionData getSubscriptionConfig() {
        return this.subscriptionConfig;
    }
}
