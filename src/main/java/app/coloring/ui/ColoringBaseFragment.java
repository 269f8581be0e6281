/*
 * Base for the app's screens, sharing one BillingViewModel and lazily resolving the activity's
 * host navigation controller. It caches looked-up views until the view is destroyed and decides on
 * app start whether to open the subscription screen. On each view creation it counts down stored
 * tooltip counts and starts a HintAnimator for the tooltips that reach zero. Lifecycle callbacks
 * keep billing state in step: onResume runs a subclass hook and stamps resumedAt, and onPause
 * clears some purchase sources and blanks two navigation arguments. Default shared preferences
 * keep the app-start display count, window start time and last destination across launches.
 */
package app.coloring.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.RequestManager;
import com.renlenex.coloring.GlideApp;

import app.coloring.viewmodel.BillingViewModel;
import app.subscription.model.SubscriptionAppStart;
import app.tooltip.HintAnimator;
import app.tooltip.HintPreferences;
import app.tooltip2.Tooltip;
import app.tooltip2.TooltipGeneralData;
import app.tooltip2.TooltipScreenData;
import app.analytics.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/** Base fragment with a shared view model, navigation controller and screen tooltips. */
public abstract class ColoringBaseFragment extends Fragment implements BillingViewModelOwner {
    /**
     * Kotlin property metadata for the two lazily delegated properties: viewModel at index 0 and
     * navController at index 1.
     */
    public static final KProperty[] delegatedProperties;

    static {
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl viewModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColoringBaseFragment.class), "viewModel",
                "getViewModel()Lcom/renlenex/coloring/viewmodel/BaseViewModel;");
        Reflection.property1(viewModelProperty);
        properties[0] = viewModelProperty;
        PropertyReference1Impl navControllerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ColoringBaseFragment.class), "navController",
                "getNavController()Landroidx/navigation/NavController;");
        Reflection.property1(navControllerProperty);
        properties[1] = navControllerProperty;
        delegatedProperties = properties;
    }

    /**
     * Animator for the current view's tooltips. It is replaced in onViewCreated and stays null
     * when no tooltip is due or no activity is attached.
     */
    public HintAnimator hintAnimator;
    /**
     * The view model is scoped to this fragment's own ViewModelStore, since the owner supplier
     * returns the fragment itself. It is created on the first getValue and reused after that.
     */
    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
            this, Reflection.getOrCreateKotlinClass(BillingViewModel.class),
            (Function0)(new ViewModelStoreProvider((Function0)(new FragmentProvider((Fragment)this)))),
             this::getDefaultViewModelCreationExtras, null);

    public BillingViewModel getBillingViewModel() {
        return (BillingViewModel) this.viewModelLazy.getValue();
    }

    /** The screen's view model; subclasses override it with their own. */
    @Override
    public BillingViewModel getViewModel() {
        return getBillingViewModel();
    }

    /**
     * Created on first access without synchronization, so it must be read from one thread. The
     * first result is kept, including null when no activity was attached at that moment.
     */
    public final Lazy navControllerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ColoringBaseFragment.HostFragmentProvider());
    /**
     * Created on the first findCachedView call; it maps a view id to its view.
     */
    public HashMap viewCache;


    public final NavController getNavController() {
        return (NavController)this.navControllerLazy.getValue();
    }

    /**
     * Looks the view up under the fragment's view once and keeps it. A missing view is stored as
     * null, and null reads as a miss.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // With no view yet, or one already destroyed, nothing is cached, so a later call
                // looks again.
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final HintAnimator getHintAnimator() {
        return this.hintAnimator;
    }

    /**
     * Milliseconds since the last onResume. resumedAt is 0 before then, so the result is the time since
     * the epoch.
     */
    public final long getTimeSinceResume() {
        return System.currentTimeMillis() - resumedAt;
    }

    /** Opens the subscription screen on app start when the configured limits allow it. */
    public final void showStartSubscription() {
        // Without a network the app-start check is marked handled and nothing opens.
        if (DeviceInfo.isNetworkAvailable(getContext())) {
            // Any of these four flags ends the check outright and leaves the handled flag
            // untouched.
            if (!getBillingViewModel().isStartSubscriptionShown() && !getBillingViewModel().isStartSubscriptionHandled()
                    && !getBillingViewModel().isPremium() && !getBillingViewModel().isOnboarding()) {
                SubscriptionAppStart appStart = getBillingViewModel().getMainCategory();
                Context context = getContext();
                Context applicationContext;
                if (context != null) {
                    applicationContext = context.getApplicationContext();
                } else {
                    applicationContext = null;
                }
                String destination;
                if (applicationContext != null) {
                    int showLimit;
                    // A missing configuration also yields an empty destination list below, so it
                    // always ends in no_destination.
                    if (appStart != null) {
                        showLimit = appStart.getCount();
                    } else {
                        showLimit = -1;
                    }
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
                    long shownTime = preferences.getLong("splash_start_shown_time", -1L);
                    long currentTimeMillis = System.currentTimeMillis();
                    List destinations;
                    if (appStart == null || (destinations = appStart.getSubscriptions()) == null) {
                        destinations = CollectionsKt.emptyList();
                    }
                    int shownCount = preferences.getInt("sowed_splash_count", 0);
                    // A limit of 0 turns the screen off, and an empty list leaves nothing to show.
                    if (!destinations.isEmpty() && showLimit != 0) {
                        SharedPreferences.Editor editor;
                        // Example with limit 2 and destinations [a, b]: the first call stores the
                        // time and shows a without counting. Within 24 hours, the next calls raise
                        // the count to 1 and then 2, showing b and then a. The call after that
                        // finds 2 >= 2 and shows nothing, so one window allows limit + 1 displays.
                        if (shownTime != -1L) {
                            // A limit of -1 means no limit: the count is neither checked nor
                            // raised, and only the rotation advances.
                            if (showLimit == -1) {
                                destination = nextDestination(preferences, destinations);
                            } else if (TimeUnit.MILLISECONDS.toHours(currentTimeMillis - shownTime) >= 24) {
                                // a new day starts the count again
                                editor = preferences.edit();
                                // The window is measured from the stored time, which is reset
                                // here, so the next 24 hours start now and the rotation restarts
                                // at the first destination.
                                editor.putInt("sowed_splash_count", 0);
                                editor.putLong("splash_start_shown_time", currentTimeMillis);
                                editor.putString("last_shown_splash", (String) destinations.get(0));
                                editor.apply();
                                destination = (String) destinations.get(0);
                            } else if (shownCount >= showLimit) {
                                // The limit is reached inside the window; the count is left as it
                                // is.
                                destination = "no_destination";
                            } else {
                                SharedPreferences.Editor countEditor = preferences.edit();
                                countEditor.putInt("sowed_splash_count", shownCount + 1);
                                countEditor.apply();
                                destination = nextDestination(preferences, destinations);
                            }
                        } else {
                            // First display ever: stores the window start and the first
                            // destination. The count key is not written, so it stays at its
                            // default 0.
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
                // Every path that shows nothing marks the check handled, while a path that shows
                // something sets the shown flag instead.
                if (Intrinsics.areEqual((Object) destination, (Object) "no_destination")) {
                    getBillingViewModel().setStartSubscriptionHandled(true);
                    return;
                }
                getBillingViewModel().setStartSubscriptionShown(true);
                NavController controller = getNavController();
                if (controller != null) {
                    Pair[] arguments = new Pair[3];
                    arguments[0] = new Pair<>("subscription_type", destination);
                    arguments[1] = new Pair<>("extra_touch_point", "app_start");
                    Boolean appStartValue = true;
                    arguments[2] = new Pair<>("app_start", appStartValue);
                    controller.navigate(com.renlenex.coloring.R.id.action_global_subscriptionFragment, BundleKt.bundleOf(arguments), null);
                }
            }
        } else {
            getBillingViewModel().setStartSubscriptionHandled(true);
        }
    }

    /**
     * The destination after the one shown last, in turn, stored as the one shown last. The first
     * destination follows an unknown or missing one.
     */
    private static String nextDestination(SharedPreferences preferences, List destinations) {
        // Example with [a, b, c]: a last value of c gives index 2, and (2 + 1) % 3 = 0, so a comes
        // next. The list must not be empty, since its size is the divisor; the caller checks this
        // first.
        int last = destinations.indexOf(preferences.getString("last_shown_splash", null));
        String next = (String) destinations.get((last + 1) % destinations.size());
        preferences.edit().putString("last_shown_splash", next).apply();
        return next;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated fragment, one with saved state, sets the default plan id to background;
        // a fresh one leaves it as is.
        if (savedInstanceState != null) {
            this.getBillingViewModel().setDefaultPlanId("background");
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The hook runs before resumedAt is updated, so during it getTimeSinceResume still
        // measures from the previous resume.
        if (!Intrinsics.areEqual((Object) getBillingViewModel().getSelectedPlanId(), (Object) "subscription")) {
            this.onSubscriptionResumed();
        }

        resumedAt = System.currentTimeMillis();
    }

    /**
     * Time of the latest onResume in epoch milliseconds, 0 until the first.
     */
    public long resumedAt;

    @Override
    public void onPause() {
        super.onPause();

        // If the current screen is subscription, the purchase source is kept; on any other screen
        // it is cleared when it is success or background.
        if (!Intrinsics.areEqual((Object) getBillingViewModel().getCurrentScreen(), (Object) "subscription")) {
            this.clearPendingPurchase();
        }

        // Both keys are overwritten in the fragment's own arguments bundle, so when the screen is
        // shown again they read no_destination instead of the values it was opened with.
        Bundle openFromArguments = getArguments();
        if (openFromArguments != null) {
            openFromArguments.putString("open_from", "no_destination");
        }

        Bundle typeArguments = getArguments();
        if (typeArguments != null) {
            typeArguments.putString("subscription_type", "no_destination");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each new view dismisses the previous animator first, so tooltips from an earlier view do
        // not outlive it.
        HintAnimator previousAnimator = this.hintAnimator;
        if (previousAnimator != null) {
            previousAnimator.dismiss();
        }
        HintAnimator newAnimator = null;
        this.hintAnimator = null;
        Context context = getContext();
        if (context != null) {
            TooltipGeneralData generalData = this.getBillingViewModel().getBillingClient();
            // Stored counts per tooltip view tag. Every tooltip of the current screen is counted
            // down and the whole map saved before the code decides what to show.
            Map<String, Integer> viewCounts = HintPreferences.INSTANCE.load(context);
            if (generalData != null) {
                Iterator<TooltipScreenData> screenIterator = generalData.getScreens().iterator();
                Object found;
                // Linear search for the first screen entry whose name equals the view model's
                // current screen; found ends as null when none matches.
                do {
                    if (!screenIterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = screenIterator.next();
                } while (!Intrinsics.areEqual((Object) ((TooltipScreenData) found).getScreenName(), (Object) this.getBillingViewModel().getCurrentScreen()));
                TooltipScreenData screenData = (TooltipScreenData) found;
                if (screenData != null) {
                    Iterator<Tooltip> tooltipIterator = screenData.getTooltips().iterator();
                    while (tooltipIterator.hasNext()) {
                        Tooltip tooltip = tooltipIterator.next();
                        // Count rule: a tag not yet stored starts at 1, 0 and -1 are kept, and any
                        // other value drops by one. So a count of 1, or no entry, becomes 0 and
                        // shows now. A count of 3 becomes 2 and shows two views after this one,
                        // while -1 never shows.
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
                    HintPreferences.INSTANCE.save(context, viewCounts);
                    Iterable tooltips = screenData.getTooltips();
                    ArrayList destination = new ArrayList<>();
                    for (Object item : tooltips) {
                        Integer storedViewed = viewCounts.get(((Tooltip) item).getViewTag());
                        // Only tooltips whose count is exactly 0 are shown. The fallback of 1
                        // cannot apply here, because every tag of this screen was just written.
                        if ((storedViewed != null ? storedViewed.intValue() : 1) == 0) {
                            destination.add(item);
                        }
                    }
                    // When no tooltip is due, hintAnimator stays at the null set above.
                    if (!destination.isEmpty()) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Intrinsics.checkNotNullExpressionValue(activity, "activity");
                            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
                            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
                            RequestManager glideRequestManager = GlideApp.with(this);
                            Intrinsics.checkNotNullExpressionValue(glideRequestManager, "GlideApp.with(this)");
                            long intervalDuration = screenData.getIntervalDuration();
                            String screenName = this.getBillingViewModel().getCurrentScreen();
                            newAnimator = new HintAnimator(activity, lifecycleScope, lifecycleOwner, view, destination, glideRequestManager, intervalDuration, screenName, false);
                        }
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps findCachedView from returning views of the destroyed tree once a new
        // view is created.
        this.clearViewCache();
    }

    /**
     * Empty hook called from onResume unless the selected plan id is subscription; subclasses
     * override it.
     */
    public void onSubscriptionResumed() {
    }

    /**
     * Only the sources success and background are reset to null; StoryClickHandler sets success
     * before opening a story.
     */
    public void clearPendingPurchase() {
        if (Intrinsics.areEqual((Object) this.getBillingViewModel().getPurchaseSource(), (Object) "success") || Intrinsics.areEqual((Object) this.getBillingViewModel().getPurchaseSource(), (Object) "background")) {
            this.getBillingViewModel().setPurchaseSource((String) null);
        }

    }

    /**
     * Supplies navControllerLazy with the nav controller of the host_fragment view in the attached
     * activity, or null when no activity is attached. Navigation.findNavController throws if that
     * view has no controller.
     */
    private final class HostFragmentProvider extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            FragmentActivity activity = ColoringBaseFragment.this.getActivity();
            return activity != null ? Navigation.findNavController(activity, com.renlenex.coloring.R.id.host_fragment) : null;
        }

        HostFragmentProvider() {
            super(0);
        }
    }
}
