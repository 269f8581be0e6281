/*
 * Base view model for screens that may lead to a paywall: it picks which subscription entry point,
 * if any, to open when moving between screens, and it reads subscription and feature state.
 * Purchase status comes from the private billingSharedPreferences, the remote feature lists come
 * from SettingsManager, and plan, screen and flag values live on the AnalyticsSender object, which
 * the setters here write directly. The start-paywall flags are static, so every instance in the
 * process shares them. Subclasses send their analytics events through getAppSettings().
 */
package app.coloring.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import com.renlenex.coloring.ColoringApplication;
import com.renlenex.coloring.R;

import app.analytics.AnalyticsSender;
import app.analytics.util.DeviceInfo;
import app.coloring.analytics.SettingsManager;
import app.database.StoryRepository;
import app.subscription.model.ForceFreeData;
import app.subscription.model.SubscriptionAppStart;
import app.subscription.model.SubscriptionBannerDestination;
import app.subscription.model.SubscriptionEntryPoint;
import app.tooltip2.TooltipGeneralData;

import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public class BillingViewModel extends AndroidViewModel {
    /** The app-start paywall is offered once per process, whichever screen offers it. */
    private static boolean startSubscriptionShown;
    /**
     * Static like startSubscriptionShown, so every instance of this class and its subclasses reads
     * and writes the same value.
     */
    private static boolean startSubscriptionHandled;
    public final SettingsManager billingHolder;
    public final AnalyticsSender appSettings;
    public final StoryRepository remoteConfig;
    public final SharedPreferences preferences;
    /**
     * Source screen for findDefaultDestination. It starts as "no_destination", so that lookup
     * returns "no_destination" until setDestination is called.
     */
    public String destination;
    /**
     * Read once in the constructor; later changes to the preference do not reach this instance.
     */
    public boolean switchSubscription;

    public BillingViewModel(Application application) {
        super(application);
        this.billingHolder = SettingsManager.Companion.getValue(application);
        SharedPreferences sharedPreferences = application.getSharedPreferences("billingSharedPreferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "application\n            \u2026ES, Context.MODE_PRIVATE)");
        this.preferences = sharedPreferences;
        this.appSettings = AnalyticsSender.Companion.getValue(application);
        this.remoteConfig = StoryRepository.Companion.getValue(application);
        this.switchSubscription = PreferenceManager.getDefaultSharedPreferences(application).getBoolean(application.getString(R.string.preference_switch_subscription), false);
        this.destination = "no_destination";
    }

    public final void setPromoShown(boolean shown) {
        this.appSettings.isSubscriptionChanged = shown;
    }

    /**
     * Returns the name of the first entry point whose from and to both equal the arguments, so
     * list order decides between duplicates. It returns "no_destination" in four cases: the
     * subscription is purchased, from is "no_destination", nothing matches, or the match's name
     * starts with "splash" (case-sensitive) while the network is unavailable. For example, going
     * from "main" to "draw" and matching an entry named "splash_main" while offline yields
     * "no_destination".
     */
    public final String findDestination(String to, String from) {
        boolean ignoreCase = false;
        if (isSubscriptionPurchased()) {
            return "no_destination";
        }
        for (SubscriptionEntryPoint subscriptionEntryPoint : getDestinationList()) {
            if (Intrinsics.areEqual((Object) from, (Object) "no_destination")) {
                return "no_destination";
            }
            if (Intrinsics.areEqual((Object) subscriptionEntryPoint.getFrom(), (Object) from) && Intrinsics.areEqual((Object) subscriptionEntryPoint.getTo(), (Object) to)) {
                if (kotlin.text.StringsKt.startsWith(subscriptionEntryPoint.getName(), "splash", ignoreCase) && !DeviceInfo.isNetworkAvailable(getApplication())) {
                    return "no_destination";
                }
                return subscriptionEntryPoint.getName();
            }
        }
        return "no_destination";
    }

    public final boolean isSubscriptionActive() {
        // Reports the remote force-free flag, not a purchase; it is false when the settings carry
        // no force-free data.
        ForceFreeData forceFreeData = this.billingHolder.getSettings().getForceFree();
        if (forceFreeData != null) {
            return forceFreeData.isForceFree();
        }
        return false;
    }

    public final void setDestination(String destination) {
        this.destination = destination;
    }

    public final boolean isStartSubscriptionShown() {
        return startSubscriptionShown;
    }

    public final void setStartSubscriptionShown(boolean shown) {
        startSubscriptionShown = shown;
    }

    public final boolean isStartSubscriptionHandled() {
        return startSubscriptionHandled;
    }

    public final void setStartSubscriptionHandled(boolean handled) {
        startSubscriptionHandled = handled;
    }

    /** True until the onboarding has been shown. */
    public final boolean isOnboarding() {
        return !PreferenceManager.getDefaultSharedPreferences(getApplication()).getBoolean("showOnboarding", false);
    }

    public final SubscriptionAppStart getMainCategory() {
        return this.billingHolder.getFeatures().getAppStart();
    }

    public final String getCurrentScreen() {
        return this.appSettings.getCurrentScreen();
    }

    public final TooltipGeneralData getBillingClient() {
        return this.billingHolder.getSettings().getTooltip();
    }

    public final boolean isTrialAvailable() {
        return this.appSettings.isBackgroundFlagSet;
    }

    public final String findDefaultDestination(String to) {
        return findDestination(to, this.destination);
    }

    public final void setTrialAvailable(boolean available) {
        this.appSettings.isBackgroundFlagSet = available;
    }

    public final void saveSubscriptionId(String subscriptionId) {
        this.appSettings.updateScreen(subscriptionId);
    }

    public final List<SubscriptionBannerDestination> getTemplateList() {
        return this.billingHolder.getFeatures().getBanners();
    }

    public final AnalyticsSender getAppSettings() {
        return this.appSettings;
    }

    public final void setPremium(boolean premium) {
        this.appSettings.isSubscriptionActive = premium;
    }

    public final boolean isPremium() {
        return this.appSettings.isSubscriptionActive;
    }

    public final List<SubscriptionEntryPoint> getDestinationList() {
        return this.billingHolder.getFeatures().getEntryPoints();
    }

    public final boolean isColoringEnabled() {
        // Throws ClassCastException unless the Application is a ColoringApplication.
        return ((ColoringApplication) getApplication()).c();
    }

    public final String getPurchaseSource() {
        return this.appSettings.lifecycleState;
    }

    public final void setDefaultPlanId(String planId) {
        this.appSettings.previousScreen = planId;
    }

    public final StoryRepository getRemoteConfig() {
        return this.remoteConfig;
    }

    public final String getSelectedPlanId() {
        // Returns currentScreen when isSubscriptionFlagSet is true; otherwise it returns
        // previousScreen, which setDefaultPlanId writes.
        return this.appSettings.isSubscriptionFlagSet ? this.appSettings.currentScreen : this.appSettings.previousScreen;
    }

    public final void setPurchaseSource(String source) {
        this.appSettings.lifecycleState = source;
    }

    public final SettingsManager getBillingHolder() {
        return this.billingHolder;
    }

    public final boolean isSwitchSubscriptionEnabled() {
        return this.switchSubscription;
    }

    public final boolean isSubscriptionPurchased() {
        // False until the flag has been written to billingSharedPreferences.
        return this.preferences.getBoolean("pref.subscription.subscriped", false);
    }
}
