/*
 * Tabbed projects screen. onViewCreated reads the open_from and projectType arguments to set the
 * billing destination and the starting tab. It may send a user with no subscription to the
 * subscription screen, then wires the app bar, the view pager with its GenerationTabsAdapter, and
 * the tab layout. The pager and tab listeners share one firstVisits array. Views come through a
 * per-view cache that onDestroyView empties.
 */
package com.renlenex.coloring.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavController;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import com.renlenex.coloring.R;

import app.ViewIds;
import app.template.GenerationTabsAdapter;
import app.coloring.ui.ColoringBaseFragment;
import app.coloring.ui.MyProjectsAppBarListener;
import app.coloring.ui.MyProjectsPageListener;
import app.coloring.ui.MyProjectsTabListener;
import app.coloring.analytics.CommonUtils;
import app.coloring.viewmodel.BillingViewModel;
import app.coloring.viewmodel.MyProjectsViewModel;
import app.coloring.ui.FragmentProvider;
import app.coloring.ui.ViewModelStoreProvider;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.reflect.KProperty;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public final class MyProjectsFragment extends ColoringBaseFragment {
    public static final KProperty[] propertyDelegates;
    public boolean firstLaunch;
    /**
     * Four page colors handed to the tab adapter; allocated on the first onViewCreated and kept on
     * the fragment, so a rebuilt view passes the same array to its new adapter.
     */
    public int[] pageColors;
    public HashMap viewCache;
    public final Lazy viewModelLazy;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model records, through its BillingViewModel type, where the screen was opened
        // from; it gets no_destination when the arguments or the key are absent.
        BillingViewModel billingViewModel = this.getViewModel();
        Bundle bundle = this.getArguments();
        String openFrom;
        if (bundle == null || (openFrom = bundle.getString("open_from")) == null) {
            openFrom = "no_destination";
        }
        billingViewModel.setDestination(openFrom);
        Bundle typeBundle = this.getArguments();
        String type = null;
        if (typeBundle != null) {
            type = typeBundle.getString("projectType");
        }
        MyProjectsViewModel myProjectsViewModel = this.getViewModel();
        // Tab choice: drawing gives 3, photo or camera 2, template 1 and story 0. Any other or
        // missing type reuses the saved tab index, or 1 when that index is -1. Example: story
        // gives 0; no type with a saved index of 2 gives 2.
        int tabIndex = type != null ? (type.equals("drawing") ? 3 : (type.equals("photo") ? 2 : (type.equals("camera") ? 2 : (type.equals("template") ? 1 : (type.equals("story") ? 0 : (this.getViewModel().getTabIndex() != -1 ? this.getViewModel().getTabIndex() : 1)))))) : (this.getViewModel().getTabIndex() != -1 ? this.getViewModel().getTabIndex() : 1);
        myProjectsViewModel.setTabIndex(tabIndex);
        Context it = this.getContext();
        if (it != null) {
            // Logs the landing tab title only when a context is available.
            this.getViewModel().logMyProjectsEvent(this.getViewModel().getTabTitle(it), "landing_tab");
        }
        this.firstLaunch = true;
        String destination = this.getViewModel().findDefaultDestination("my_project");
        // Redirects to the subscription screen only when no subscription is active, switching is
        // off, nothing was purchased and a default destination for my_project exists; that
        // destination becomes subscription_type.
        if (!this.getViewModel().isSubscriptionActive() && !this.getViewModel().isSwitchSubscriptionEnabled() && !this.getViewModel().isSubscriptionPurchased() && !Intrinsics.areEqual((Object)destination, (Object)"no_destination")) {
            NavController navController = this.getNavController();
            if (navController != null) {
                navController.navigate(R.id.action_global_subscriptionFragment, BundleKt.bundleOf(new Pair[]{new Pair("subscription_type", destination)}), null);
            }
        }
        Context context = this.getContext();
        // Without a context the app bar listener gets -1 as its color.
        int color = context != null ? ContextCompat.getColor(context, R.color.bottom_nav_background_color) : -1;
        MyProjectsAppBarListener appBarListener = new MyProjectsAppBarListener(this, color);
        AppBarLayout appBarLayout = (AppBarLayout)this.findCachedView(ViewIds.app_bar);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(appBarListener);
        }
        if (this.pageColors == null) {
            this.pageColors = new int[4];
        }
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        Context context2 = this.getContext();
        Context context3 = context2 != null ? context2.getApplicationContext() : null;
        int[] colors = this.pageColors;
        if (colors == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The adapter uses the child fragment manager, so its page fragments belong to this
        // fragment.
        GenerationTabsAdapter generationTabsAdapter = new GenerationTabsAdapter(childFragmentManager, context3, colors);
        ViewPager pager = (ViewPager)this.findCachedView(ViewIds.templates_view_pager);
        if (pager != null) {
            // ViewPager raises a limit below 1 to 1, so one page on each side is still kept.
            pager.setOffscreenPageLimit(0);
        }
        ViewPager adapterPager = (ViewPager)this.findCachedView(ViewIds.templates_view_pager);
        if (adapterPager != null) {
            adapterPager.setAdapter(generationTabsAdapter);
        }
        // Two first-visit flags, both starting true, shared by the page listener and the tab
        // listener so each sees the other's changes.
        boolean[] firstVisits = new boolean[2];
        for (int index = 0; index < 2; ++index) {
            firstVisits[index] = true;
        }
        ViewPager viewPager = (ViewPager)this.findCachedView(ViewIds.templates_view_pager);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new MyProjectsPageListener(this, firstVisits));
        }
        OverScrollDecoratorHelper.setUpOverScroll((ViewPager)this.findCachedView(ViewIds.templates_view_pager));
        TabLayout tabLayout = (TabLayout)this.findCachedView(ViewIds.my_project_tab);
        if (tabLayout != null) {
            // Must come after setAdapter, because setupWithViewPager builds the tabs from the
            // adapter's pages.
            tabLayout.setupWithViewPager((ViewPager)this.findCachedView(ViewIds.templates_view_pager));
        }
        TabLayout listenerTabLayout = (TabLayout)this.findCachedView(ViewIds.my_project_tab);
        if (listenerTabLayout != null) {
            listenerTabLayout.addOnTabSelectedListener(new MyProjectsTabListener(this, firstVisits));
        }
        TabLayout selectionTabLayout = (TabLayout)this.findCachedView(ViewIds.my_project_tab);
        if (selectionTabLayout != null) {
            // Selects the tab chosen above; getTabAt returns null for an out-of-range index, and
            // then no tab is selected here.
            TabLayout.Tab tab = selectionTabLayout.getTabAt(this.getViewModel().getTabIndex());
            if (tab != null) {
                tab.select();
            }
        }
        Context it2 = this.getContext();
        if (it2 != null) {
            Intrinsics.checkNotNullExpressionValue(it2, "it");
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(it2.getApplicationContext());
            // The rate-us screen shows only when it hasn't been shown before and the counter is 1
            // or 3; a counter of 0, 2 or 4 shows nothing.
            int counter = sharedPreferences.getInt("showRateUsDialogCounter", 0);
            if (!sharedPreferences.getBoolean("rateUsAlreadyShown", false) && (counter == 1 || counter == 3)) {
                CommonUtils.Helpers.showScreenFragment(this.getParentFragmentManager(), "my_projects");
            }
        }
        this.showStartSubscription();
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter from the pager when the cached lookup still finds the pager, before
        // the base class runs.
        ViewPager viewPager = (ViewPager)this.findCachedView(ViewIds.templates_view_pager);
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        super.onDestroy();
    }

    public MyProjectsFragment() {
        FragmentProvider myProjectsFragmentParentGetter = new FragmentProvider(this);
        // The view model store comes from a ViewModelStoreProvider over a FragmentProvider for
        // this fragment; firstLaunch starts true.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MyProjectsViewModel.class), new ViewModelStoreProvider(myProjectsFragmentParentGetter), this::getDefaultViewModelCreationExtras, null);
        this.firstLaunch = true;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public MyProjectsViewModel getViewModel() {
        Lazy lazy = this.viewModelLazy;
        KProperty property = propertyDelegates[0];
        return (MyProjectsViewModel)lazy.getValue();
    }

    @Override
    public void clearPendingPurchase() {
        // Logs the time since resume as an open-project event before the base class clears the
        // pending purchase.
        this.getViewModel().logOpenProject(this.getTimeSinceResume());
        super.clearPendingPurchase();
    }

    @Override
    public void onSubscriptionResumed() {
        this.getViewModel().logProjectsEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_projects_general, container, false);
    }

    /**
     * Looks up and caches views under the current root. It returns null when there is no root, and
     * an id that isn't found is searched again on the next call because its stored null reads as a
     * miss.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Empties the cache after the base class tears the view down, so lookups for the next view
        // start fresh.
        super.onDestroyView();
        clearViewCache();
    }

    static {
        // Builds the viewModel property reference once per class load and passes it through
        // Reflection.property1 before publishing the array.
        KProperty[] delegates = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyProjectsFragment.class), "viewModel", "getViewModel()Lcom/renlenex/coloring/viewmodel/MyProjectsFragmentViewModel;");
        Reflection.property1(reference);
        delegates[0] = reference;
        propertyDelegates = delegates;
    }

}
