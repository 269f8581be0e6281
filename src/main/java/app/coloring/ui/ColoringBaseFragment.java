package app.coloring.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import app.GlideRequestManager;
import app.coloring.viewmodel.BillingViewModel;
import app.subscription.model.SubscriptionAppStart;
import app.tooltip.HintAnimator;
import app.tooltip2.Tooltip;
import app.tooltip2.TooltipGeneralData;
import app.tooltip2.TooltipScreenData;
import app.util.ContextChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Base fragment with a shared view model, navigation controller and screen tooltips. */
public abstract class ColoringBaseFragment extends Fragment {
    /**
     * Property descriptors for the viewModel and navController delegates, in that order.
     */
    public static final s.x.f[] delegatedProperties;

    static {
        s.x.f[] properties = new s.x.f[2];
        s.u.c.m viewModelProperty = new s.u.c.m(s.u.c.s_2.a(ColoringBaseFragment.class), "viewModel",
                "getViewModel()Lcom/renlenex/coloring/viewmodel/BaseViewModel;");
        s.u.c.s_2.a.a(viewModelProperty);
        properties[0] = viewModelProperty;
        s.u.c.m navControllerProperty = new s.u.c.m(s.u.c.s_2.a(ColoringBaseFragment.class), "navController",
                "getNavController()Landroidx/navigation/NavController;");
        s.u.c.s_2.a.a(navControllerProperty);
        properties[1] = navControllerProperty;
        delegatedProperties = properties;
    }

    public HintAnimator hintAnimator;
    /**
     * The billing view model lives in this fragment's own ViewModelStore, supplied through
     * FragmentProvider returning this.
     */
    public final s.d viewModelLazy = p.a.d.a(
            this, s.u.c.s_2.a(BillingViewModel.class),
            (s.u.b.a)(new ViewModelStoreProvider((s.u.b.a)(new FragmentProvider((Fragment)this)))),
             null);

    public BillingViewModel getViewModel3() {
        return (BillingViewModel) this.viewModelLazy.getValue();
    }

    /**
     * The provider yields null when the fragment has no activity.
     */
    public final s.d navControllerLazy = h.f.a.e.i0.i.a(s.f.NONE, new ColoringBaseFragment.HostFragmentProvider());
    public HashMap viewCache;


    public final NavController getNavController2() {
        return (NavController)this.navControllerLazy.getValue();
    }

    public final HintAnimator getHintAnimator() {
        return this.hintAnimator;
    }

    /**
     * Milliseconds since the last s0. resumedAt is 0 before then, so the result is the time since
     * the epoch.
     */
    public final long getTimeSinceResume() {
        return System.currentTimeMillis() - resumedAt;
    }

    /** Opens the subscription screen on app start when the configured limits allow it. */
    public final void showStartSubscription() {
        // If this check fails, the start subscription is marked handled, and the condition below
        // skips it on later calls.
        if (ContextChecker.check(n())) {
            if (!getViewModel3().isStartSubscriptionShown() && !getViewModel3().isStartSubscriptionHandled()
                    && !getViewModel3().isPremium() && !getViewModel3().isOnboarding()) {
                SubscriptionAppStart appStart = getViewModel3().getAppStartConfig();
                Context context = n();
                Context applicationContext;
                if (context != null) {
                    applicationContext = context.getApplicationContext();
                } else {
                    applicationContext = null;
                }
                String destination;
                if (applicationContext != null) {
                    int showLimit;
                    if (appStart != null) {
                        showLimit = appStart.getShowLimit();
                    } else {
                        // -1 means no limit. 0 turns the screen off.
                        showLimit = -1;
                    }
                    SharedPreferences preferences = p.t.j.a(applicationContext);
                    long shownTime = preferences.getLong("splash_start_shown_time", -1L);
                    long currentTimeMillis = System.currentTimeMillis();
                    List destinations;
                    if (appStart == null || (destinations = appStart.getDestinations()) == null) {
                        // With no destinations nothing is shown.
                        destinations = s.q.c.e_3;
                    }
                    int shownCount = preferences.getInt("sowed_splash_count", 0);
                    if (!destinations.isEmpty() && showLimit != 0) {
                        SharedPreferences.Editor editor;
                        // First show ever: record the time and show the first destination without
                        // counting it. Example with showLimit 2: the next two calls within 24
                        // hours raise the count to 1 and 2. Later calls get nothing until 24 hours
                        // have passed. Then the count resets and the first destination shows
                        // again.
                        if (shownTime != -1L) {
                            // Without a limit the helper picks the destination and nothing is
                            // counted.
                            if (showLimit == -1) {
                                destination = h.f.a.e.i0.i.a(preferences, destinations);
                            } else if (TimeUnit.MILLISECONDS.toHours(currentTimeMillis - shownTime) >= 24) {
                                // a new day starts the count again
                                editor = preferences.edit();
                                editor.putInt("sowed_splash_count", 0);
                                editor.putLong("splash_start_shown_time", currentTimeMillis);
                                editor.putString("last_shown_splash", (String) destinations.get(0));
                                editor.apply();
                                destination = (String) destinations.get(0);
                            } else if (shownCount >= showLimit) {
                                destination = "no_destination";
                            } else {
                                SharedPreferences.Editor countEditor = preferences.edit();
                                countEditor.putInt("sowed_splash_count", shownCount + 1);
                                countEditor.apply();
                                destination = h.f.a.e.i0.i.a(preferences, destinations);
                            }
                        } else {
                            editor = preferences.edit();
                            editor.putLong("splash_start_shown_time", currentTimeMillis);
                            editor.putString("last_shown_splash", (String) destinations.get(0));
                            editor.apply();
                            destination = (String) destinations.get(0);
                        }
                    } else {
                        destination = "no_destination";
                    }
                } else {
                    destination = "no_destination";
                }
                // "no_destination" marks the start subscription handled instead of shown.
                if (s.u.c.i.a((Object) destination, (Object) "no_destination")) {
                    getViewModel3().setStartSubscriptionHandled(true);
                    return;
                }
                // Marked shown before navigating, so it is not attempted again even when no
                // controller is available.
                getViewModel3().setStartSubscriptionShown(true);
                NavController controller = getNavController2();
                if (controller != null) {
                    s.h_2[] arguments = new s.h_2[3];
                    arguments[0] = new s.h_2<>("subscription_type", destination);
                    arguments[1] = new s.h_2<>("extra_touch_point", "app_start");
                    Boolean appStartValue = true;
                    arguments[2] = new s.h_2<>("app_start", appStartValue);
                    // Arguments tell the subscription screen it was opened at app start.
                    controller.a(com.renlenex.coloring.R.id.action_global_subscriptionFragment, p.a.d.a(arguments), null);
                }
            }
        } else {
            getViewModel3().setStartSubscriptionHandled(true);
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // Runs only when the fragment is recreated from saved state, never on first creation.
        if (savedInstanceState != null) {
            this.getViewModel3().setDefaultPlanId("background");
        }

    }

    @Override
    public void s0() {
        I = true;

        // Skipped while the selected plan id is "subscription". resumedAt is updated in every
        // case.
        if (!s.u.c.i.a((Object) getViewModel3().getSelectedPlanId(), (Object) "subscription")) {
            this.onSubscriptionResumed();
        }

        resumedAt = System.currentTimeMillis();
    }

    public long resumedAt;

    @Override
    public void p0() {
        I = true;

        // Pending purchase state is kept while the user id is "subscription".
        if (!s.u.c.i.a((Object) getViewModel3().getUserId(), (Object) "subscription")) {
            this.clearPendingPurchase();
        }

        // Arguments are overwritten with "no_destination", not removed, so readers find that value
        // afterwards.
        Bundle openFromArguments = l();
        if (openFromArguments != null) {
            openFromArguments.putString("open_from", "no_destination");
        }

        Bundle typeArguments = l();
        if (typeArguments != null) {
            typeArguments.putString("subscription_type", "no_destination");
        }

    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // Any earlier hint animator is dismissed, so at most one runs per view.
        HintAnimator previousAnimator = this.hintAnimator;
        if (previousAnimator != null) {
            previousAnimator.dismiss();
        }
        HintAnimator newAnimator = null;
        this.hintAnimator = null;
        Context context = n();
        if (context != null) {
            TooltipGeneralData generalData = this.getViewModel3().getBillingClient();
            Map<String, Integer> viewCounts = HintAnimator.Companion.loadShownCounts(context);
            if (generalData != null) {
                Iterator<TooltipScreenData> screenIterator = generalData.getScreens().iterator();
                Object found;
                // First screen whose name equals getUserId, or null when none matches.
                do {
                    if (!screenIterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = screenIterator.next();
                } while (!s.u.c.i.a((Object) ((TooltipScreenData) found).getScreenName(), (Object) this.getViewModel3().getUserId()));
                TooltipScreenData screenData = (TooltipScreenData) found;
                if (screenData != null) {
                    Iterator<Tooltip> tooltipIterator = screenData.getTooltips().iterator();
                    // Each tooltip's stored counter counts down once per view creation. A missing
                    // counter starts at 1. A stored 3 becomes 2, then 1, then 0. 0 and -1 stay
                    // unchanged.
                    while (tooltipIterator.hasNext()) {
                        Tooltip tooltip = tooltipIterator.next();
                        int remaining = 1;
                        Integer storedViewed = viewCounts.get(tooltip.getViewTag());
                        if (storedViewed != null) {
                            remaining = storedViewed;
                        }
                        if (remaining != 0 && remaining != -1) {
                            remaining--;
                        }
                        viewCounts.put(tooltip.getViewTag(), remaining);
                    }
                    // Counts are saved before filtering, so they advance even when nothing is
                    // shown for lack of an activity.
                    HintAnimator.Companion.saveShownCounts(context, viewCounts);
                    Iterable tooltips = screenData.getTooltips();
                    ArrayList destination = new ArrayList<>();
                    for (Object item : tooltips) {
                        Integer storedViewed = viewCounts.get(((Tooltip) item).getViewTag());
                        // Only tooltips whose counter is exactly 0 are shown. A counter that
                        // reached 0 keeps its tooltip listed on every later view.
                        if ((storedViewed != null ? storedViewed.intValue() : 1) == 0) {
                            destination.add(item);
                        }
                    }
                    if (!destination.isEmpty()) {
                        p.m.d.d activity = g();
                        if (activity != null) {
                            s.u.c.i.a(activity, "activity");
                            p.p.k lifecycleScope = p.p.p_2.a(this);
                            p.p.o lifecycleOwner = M();
                            GlideRequestManager glideRequestManager = h.f.a.e.i0.i.a(this);
                            s.u.c.i.a(glideRequestManager, "GlideApp.with(this)");
                            long intervalDuration = screenData.getIntervalDuration();
                            String screenName = this.getViewModel3().getUserId();
                            newAnimator = new HintAnimator(activity, lifecycleScope, lifecycleOwner, view, destination, glideRequestManager, intervalDuration, screenName, false);
                        }
                        // Without an activity hintAnimator stays null.
                        this.hintAnimator = newAnimator;
                    }
                }
            }
        }
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void i0() {
        I = true;
        this.clearViewCache();
    }

    public void onSubscriptionResumed() {
    }

    public void clearPendingPurchase() {
        // Only the "success" and "background" purchase sources are reset to null. Any other value
        // survives.
        if (s.u.c.i.a((Object) this.getViewModel3().getPurchaseSource(), (Object) "success") || s.u.c.i.a((Object) this.getViewModel3().getPurchaseSource(), (Object) "background")) {
            this.getViewModel3().setPurchaseSource((String) null);
        }

    }

    /**
     * Yields the NavController of the host_fragment container, or null when there is no activity.
     */
    private final class HostFragmentProvider extends s.u.c.j implements s.u.b.a {

        @Override
        public Object b() {
            p.m.d.d activity = ColoringBaseFragment.this.g();
            return activity != null ? p.a.d.a(activity, com.renlenex.coloring.R.id.host_fragment) : null;
        }

        HostFragmentProvider() {
            super(0);
        }
    }
}
