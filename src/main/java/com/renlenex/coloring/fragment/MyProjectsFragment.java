package com.renlenex.coloring.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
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
import app.coloring.analytics.ViewUtils;
import app.coloring.viewmodel.BillingViewModel;
import app.coloring.base.viewmodel.MyProjectsFragmentViewModel;

import java.util.HashMap;

import p.m.d.q_2;
import p.t.j;

import s.h_2;
import s.u.c.i;
import s.u.c.m;
import s.u.c.s_2;

/**
 * Tabbed projects screen. Its tab, subscription redirect and rate-us prompt are all decided when
 * the view is created.
 */
public final class MyProjectsFragment extends ColoringBaseFragment {
    public static final s.x.f[] propertyDelegates;
    public boolean firstLaunch;
    public int[] pageColors;
    public HashMap viewCache;
    public final s.d viewModelLazy;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BillingViewModel billingViewModel = this.getViewModel();
        Bundle bundle = this.l();
        String openFrom;
        // A missing bundle or key falls back to "no_destination".
        if (bundle == null || (openFrom = bundle.getString("open_from")) == null) {
            openFrom = "no_destination";
        }
        billingViewModel.setDestination(openFrom);
        Bundle typeBundle = this.l();
        String type = null;
        if (typeBundle != null) {
            type = typeBundle.getString("projectType");
        }
        MyProjectsFragmentViewModel myProjectsViewModel = this.getViewModel();
        // drawing→3, photo or camera→2, template→1, story→0. An absent or unknown type reuses the
        // stored index, or 1 when the stored index is -1.
        int tabIndex = type != null ? (type.equals("drawing") ? 3 : (type.equals("photo") ? 2 : (type.equals("camera") ? 2 : (type.equals("template") ? 1 : (type.equals("story") ? 0 : (this.getViewModel().getTabIndex() != -1 ? this.getViewModel().getTabIndex() : 1)))))) : (this.getViewModel().getTabIndex() != -1 ? this.getViewModel().getTabIndex() : 1);
        myProjectsViewModel.setTabIndex(tabIndex);
        Context it = this.n();
        if (it != null) {
            this.getViewModel().logMyProjectsEvent(this.getViewModel().getTabTitle(it), "landing_tab");
        }
        // Reset on every view creation, not just the first.
        this.firstLaunch = true;
        String destination = this.getViewModel().findDefaultDestination("my_project");
        // Redirects only when all three subscription checks are false and a real destination was
        // found.
        if (!this.getViewModel().isSubscriptionActive() && !this.getViewModel().isSwitchSubscriptionEnabled() && !this.getViewModel().isSubscriptionPurchased() && !i.a((Object)destination, (Object)"no_destination")) {
            NavController navController = this.getNavController();
            if (navController != null) {
                navController.a(R.id.action_global_subscriptionFragment, p.a.d.a(new h_2[]{new h_2("subscription_type", destination)}), null);
            }
        }
        Context context = this.n();
        // Without a context, -1 is passed as the color.
        int color = context != null ? p.h.f.a.a(context, R.color.bottom_nav_background_color) : -1;
        MyProjectsAppBarListener appBarListener = new MyProjectsAppBarListener(this, color);
        AppBarLayout appBarLayout = (AppBarLayout)this.findCachedView(ViewIds.app_bar);
        if (appBarLayout != null) {
            appBarLayout.a(appBarListener);
        }
        // Allocated once with four slots and kept across view recreations. The adapter receives
        // this same array.
        if (this.pageColors == null) {
            this.pageColors = new int[4];
        }
        q_2 childFragmentManager = this.getChildFragmentManager();
        i.a(childFragmentManager, "childFragmentManager");
        Context context2 = this.n();
        Context context3 = context2 != null ? context2.getApplicationContext() : null;
        int[] colors = this.pageColors;
        if (colors == null) {
            i.a();
            throw null;
        }
        GenerationTabsAdapter generationTabsAdapter = new GenerationTabsAdapter(childFragmentManager, context3, colors);
        ViewPager pager = (ViewPager)this.findCachedView(ViewIds.templates_view_pager);
        if (pager != null) {
            // ViewPager raises any limit below 1 to 1, so one neighbouring page is still kept.
            pager.setOffscreenPageLimit(0);
        }
        ViewPager adapterPager = (ViewPager)this.findCachedView(ViewIds.templates_view_pager);
        if (adapterPager != null) {
            adapterPager.setAdapter(generationTabsAdapter);
        }
        // Two flags, both starting true. The page listener and the tab listener share this one
        // array, so a flag changed by either is seen by both.
        boolean[] firstVisits = new boolean[2];
        for (int index = 0; index < 2; ++index) {
            firstVisits[index] = true;
        }
        ViewPager viewPager = (ViewPager)this.findCachedView(ViewIds.templates_view_pager);
        if (viewPager != null) {
            viewPager.a(new MyProjectsPageListener(this, firstVisits));
        }
        h.f.a.e.i0.i.a((ViewPager)this.findCachedView(ViewIds.templates_view_pager));
        TabLayout tabLayout = (TabLayout)this.findCachedView(ViewIds.my_project_tab);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager((ViewPager)this.findCachedView(ViewIds.templates_view_pager));
        }
        TabLayout listenerTabLayout = (TabLayout)this.findCachedView(ViewIds.my_project_tab);
        if (listenerTabLayout != null) {
            listenerTabLayout.a(new MyProjectsTabListener(this, firstVisits));
        }
        TabLayout selectionTabLayout = (TabLayout)this.findCachedView(ViewIds.my_project_tab);
        if (selectionTabLayout != null) {
            // Selection happens after the pager and listeners are wired. If there is no tab at the
            // stored index, nothing is selected.
            TabLayout.g tab = selectionTabLayout.b(this.getViewModel().getTabIndex());
            if (tab != null) {
                tab.a();
            }
        }
        Context it2 = this.n();
        if (it2 != null) {
            i.a(it2, "it");
            SharedPreferences sharedPreferences = j.a(it2.getApplicationContext());
            // Shown only while the counter is exactly 1 or 3 and the already-shown flag is unset.
            // A missing counter reads 0, which never shows it. The counter is not changed here.
            int counter = sharedPreferences.getInt("showRateUsDialogCounter", 0);
            if (!sharedPreferences.getBoolean("rateUsAlreadyShown", false) && (counter == 1 || counter == 3)) {
                ViewUtils.helpers.showScreenFragment(this.t(), "my_projects");
            }
        }
        this.showStartSubscription();
    }

    @Override
    public void g0() {
        ViewPager viewPager = (ViewPager)this.findCachedView(ViewIds.templates_view_pager);
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        this.I = true;
    }

    public MyProjectsFragment() {
        MyProjectsFragmentParentGetter myProjectsFragmentParentGetter = new MyProjectsFragmentParentGetter(this);
        this.viewModelLazy = p.a.d.a(this, s_2.a(MyProjectsFragmentViewModel.class), new MyProjectsFragmentViewModelStoreGetter(myProjectsFragmentParentGetter), null);
        // Starts true before any view exists.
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
    public MyProjectsFragmentViewModel getViewModel() {
        s.d lazy = this.viewModelLazy;
        s.x.f property = propertyDelegates[0];
        return (MyProjectsFragmentViewModel)lazy.getValue();
    }

    @Override
    public void clearPendingPurchase() {
        this.getViewModel().trackPlayback(this.getTimeSinceResume());
        super.clearPendingPurchase();
    }

    @Override
    public void onSubscriptionResumed() {
        this.getViewModel().logProjectsEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_projects_general, container, false);
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = L();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void i0() {
        super.i0();
        clearViewCache();
    }

    static {
        s.x.f[] delegates = new s.x.f[1];
        m reference = new m(s_2.a(MyProjectsFragment.class), "viewModel", "getViewModel()Lcom/renlenex/coloring/viewmodel/MyProjectsFragmentViewModel;");
        s_2.a.a(reference);
        delegates[0] = reference;
        propertyDelegates = delegates;
    }

}
