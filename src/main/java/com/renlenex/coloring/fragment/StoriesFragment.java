package com.renlenex.coloring.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenex.coloring.R;

import app.GlideRequestManager;
import app.ViewIds;
import app.template.StoryAdapter;
import app.coloring.ui.ColoringBaseFragment;
import app.coloring.ui.ColoringListObserver;
import app.coloring.ui.SettingsNavigationListener;
import app.coloring.ui.StoriesRetryHandler;
import app.coloring.ui.StoriesRibbonObserver;
import app.coloring.ui.StoryClickHandler;
import app.coloring.analytics.GridSpaceItemDecoration;
import app.coloring.analytics.ViewUtils;
import app.coloring.viewmodel.StoriesFragmentViewModel;
import h.f.a.e.i0.i;

import java.util.HashMap;

import p.p.o;

import s.h_2;
import s.u.c.m;
import s.u.c.s_2;

/**
 * Stories list with a subscription ribbon. It uses a grid on tablets and a single column
 * otherwise.
 */
public final class StoriesFragment extends ColoringBaseFragment {
    public static final s.x.f[] propertyDelegates;
    public HashMap viewCache;
    public final s.d viewModelLazy;

    /**
     * Stores the "subscription" id before navigating, and tags the navigation with the
     * "ribbon_tap" touch point.
     */
    public static final void openSubscription(StoriesFragment fragment) {
        fragment.getViewModel().saveSubscriptionId("subscription");
        String subscriptionType = i.b(fragment.getViewModel().getDestinationList());
        NavController navController = fragment.getNavController();
        if (navController != null) {
            navController.a(R.id.action_global_subscriptionFragment, p.a.d.a(new h_2[]{new h_2("subscription_type", subscriptionType), new h_2("extra_touch_point", "ribbon_tap")}), null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Passes the view model's saved state, not the framework bundle, to the base class.
        super.onViewCreated(view, getViewModel().getSavedState());
        this.checkSplashFlow();
        ImageView settingsButton = (ImageView)this.findCachedView(ViewIds.settings_btn);
        s.u.c.i.a(settingsButton, "settings_btn");
        ViewUtils.helpers.checkSettingsVisibility();
        // 8 is View.GONE, so the button is always hidden after the check, yet it still gets a
        // click listener.
        settingsButton.setVisibility(8);
        ((ImageView)this.findCachedView(ViewIds.settings_btn)).setOnClickListener(new SettingsNavigationListener(this));
        boolean isTablet = this.D().getBoolean(R.bool.isTablet);
        Context context = view.getContext();
        s.u.c.i.a(context, "view.context");
        GlideRequestManager with = i.a(this);
        s.u.c.i.a(with, "GlideApp.with(this)");
        StoryClickHandler itemClickListener = new StoryClickHandler(this);
        StoryAdapter storyAdapter = new StoryAdapter(context, with, isTablet, itemClickListener);
        // Looked up on the given view, so a missing recycler skips all list setup.
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.stories_recycler);
        if (recyclerView != null) {
            LinearLayoutManager layoutManager;
            if (isTablet) {
                RecyclerView recyclerView2 = (RecyclerView)this.findCachedView(ViewIds.stories_recycler);
                s.u.c.i.a(recyclerView2, "stories_recycler");
                // Adds spacing only when none is present, so repeated setup of the same
                // RecyclerView does not stack gaps.
                if (recyclerView2.getItemDecorationCount() == 0) {
                    int columnSpacingPx = this.D().getDimensionPixelSize(R.dimen.margin_16dp);
                    GridSpaceItemDecoration dividerItem = new GridSpaceItemDecoration(columnSpacingPx);
                    ((RecyclerView)this.findCachedView(ViewIds.stories_recycler)).a(dividerItem);
                }
                // Two columns on tablets.
                layoutManager = new GridLayoutManager(this.n(), 2);
            } else {
                layoutManager = new LinearLayoutManager(this.n());
            }
            recyclerView.setLayoutManager(layoutManager);
            i.a(recyclerView, 0);
            recyclerView.setAdapter(storyAdapter);
        }
        // Bound to the view lifecycle, so updates stop when the view is destroyed even if the
        // fragment remains.
        this.getViewModel().getStories().a(this.getViewLifecycleOwner(), new ColoringListObserver(storyAdapter));
        View ribbonView = this.findCachedView(ViewIds.stories_ribbon);
        s.u.c.i.a(ribbonView, "stories_ribbon");
        i.a(ribbonView, new StoriesRetryHandler(this));
        LiveData ribbon = this.getViewModel().getRibbon();
        o owner = this.getViewLifecycleOwner();
        s.u.c.i.a(owner, "viewLifecycleOwner");
        i.a(ribbon, owner, new StoriesRibbonObserver(this, view));
    }

    public StoriesFragment() {
        // Models come from this fragment's own store, through the parent getter.
        StoriesFragmentParentGetter storiesFragmentParentGetter = new StoriesFragmentParentGetter(this);
        this.viewModelLazy = p.a.d.a(this, s_2.a(StoriesFragmentViewModel.class), new StoriesFragmentViewModelStoreGetter(storiesFragmentParentGetter), null);
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public StoriesFragmentViewModel getViewModel() {
        s.d lazy = this.viewModelLazy;
        s.x.f property = propertyDelegates[0];
        return (StoriesFragmentViewModel)lazy.getValue();
    }

    @Override
    public void clearPendingPurchase() {
        this.getViewModel().trackPlayback(this.timeSinceResume());
        super.clearPendingPurchase();
    }

    @Override
    public void onSubscriptionResumed() {
        this.getViewModel().logScreenOpen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stories, container, false);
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
        // Cached views are dropped after super.i0(), so later lookups use the current root.
        clearViewCache();
    }

    static {
        s.x.f[] delegates = new s.x.f[1];
        m reference = new m(s_2.a(StoriesFragment.class), "viewModel", "getViewModel()Lcom/renlenex/coloring/viewmodel/StoriesFragmentViewModel;");
        s_2.a.a(reference);
        delegates[0] = reference;
        propertyDelegates = delegates;
    }

}
