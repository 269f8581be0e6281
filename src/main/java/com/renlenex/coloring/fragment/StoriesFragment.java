/*
 * Stories list screen. onViewCreated hides the settings button and builds a StoryAdapter laid out
 * as a two-column grid on tablets or a single column otherwise. The list is fed from the view
 * model's stories LiveData for as long as the view lives. Ribbon taps go through a debounced retry
 * handler, and the ribbon LiveData is observed once. openSubscription picks a paywall from the
 * view model's entry points and opens the subscription screen marked as a ribbon tap.
 */
package com.renlenex.coloring.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.renlenex.coloring.GlideApp;
import com.renlenex.coloring.R;

import app.ViewIds;
import app.template.StoryAdapter;
import app.coloring.ui.ColoringBaseFragment;
import app.coloring.ui.ColoringListObserver;
import app.coloring.ui.FragmentProvider;
import app.coloring.ui.SettingsNavigationListener;
import app.coloring.ui.StoriesRetryHandler;
import app.coloring.ui.StoriesRibbonObserver;
import app.coloring.ui.StoryClickHandler;
import app.coloring.ui.ViewModelStoreProvider;
import app.coloring.analytics.CommonUtils;
import app.coloring.analytics.DebouncedClickListener;
import app.coloring.analytics.GridSpaceItemDecoration;
import app.coloring.analytics.OneShotObserver;
import app.coloring.viewmodel.StoriesFragmentViewModel;
import app.subscription.model.SubscriptionEntryPoint;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public final class StoriesFragment extends ColoringBaseFragment {
    public static final KProperty[] propertyDelegates;
    public HashMap viewCache;
    public final Lazy viewModelLazy;

    /**
     * Saves subscription as the id, then navigates with the type from subscriptionTypeFor and
     * extra_touch_point set to ribbon_tap.
     */
    public static final void openSubscription(StoriesFragment fragment) {
        fragment.getViewModel().saveSubscriptionId("subscription");
        String subscriptionType = subscriptionTypeFor(fragment.getViewModel().getDestinationList());
        NavController navController = fragment.getNavController();
        if (navController != null) {
            navController.navigate(R.id.action_global_subscriptionFragment, BundleKt.bundleOf(new Pair[]{new Pair("subscription_type", subscriptionType), new Pair("extra_touch_point", "ribbon_tap")}), null);
        }
    }

    /** The paywall of the entry point leaving the stories screen, or "" for the default one. */
    private static String subscriptionTypeFor(List<SubscriptionEntryPoint> entryPoints) {
        // First match wins: for entries from home named a, then from stories named b, then from
        // stories named c, the result is b. An entry whose from is null is skipped, since equals
        // is called on the literal.
        for (SubscriptionEntryPoint entryPoint : entryPoints) {
            if ("stories".equals(entryPoint.getFrom())) {
                return entryPoint.getName();
            }
        }
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hands the view model's saved state to the base class in place of the bundle the system
        // passed in.
        super.onViewCreated(view, getViewModel().getSavedState());
        this.showStartSubscription();
        ImageView settingsButton = (ImageView)this.findCachedView(ViewIds.settings_btn);
        Intrinsics.checkNotNullExpressionValue(settingsButton, "settings_btn");
        CommonUtils.Helpers.isEnabled();
        // The button is always hidden after the check, yet it still gets a
        // click listener.
        settingsButton.setVisibility(View.GONE);
        ((ImageView)this.findCachedView(ViewIds.settings_btn)).setOnClickListener(new SettingsNavigationListener(this));
        // The isTablet resource picks both the layout manager and the adapter's tablet mode.
        boolean isTablet = this.getResources().getBoolean(R.bool.isTablet);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        RequestManager with = GlideApp.with(this);
        Intrinsics.checkNotNullExpressionValue(with, "GlideApp.with(this)");
        StoryClickHandler itemClickListener = new StoryClickHandler(this);
        StoryAdapter storyAdapter = new StoryAdapter(context, with, isTablet, itemClickListener);
        // Looked up directly on the given view rather than through the cache; if it is absent,
        // none of the list setup runs, though the observers below still attach.
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.stories_recycler);
        if (recyclerView != null) {
            LinearLayoutManager layoutManager;
            if (isTablet) {
                RecyclerView recyclerView2 = (RecyclerView)this.findCachedView(ViewIds.stories_recycler);
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "stories_recycler");
                // Adds the spacing decoration only when the list has none, so setting up the same
                // list again does not double the gaps.
                if (recyclerView2.getItemDecorationCount() == 0) {
                    int columnSpacingPx = this.getResources().getDimensionPixelSize(R.dimen.margin_16dp);
                    GridSpaceItemDecoration dividerItem = new GridSpaceItemDecoration(columnSpacingPx);
                    ((RecyclerView)this.findCachedView(ViewIds.stories_recycler)).addItemDecoration(dividerItem);
                }
                // Two columns on tablets.
                layoutManager = new GridLayoutManager(this.getContext(), 2);
            } else {
                layoutManager = new LinearLayoutManager(this.getContext());
            }
            recyclerView.setLayoutManager(layoutManager);
            // Adds vertical overscroll bounce to the list.
            OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
            recyclerView.setAdapter(storyAdapter);
        }
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so a
        // discarded adapter is no longer fed.
        this.getViewModel().getStories().observe(this.getViewLifecycleOwner(), new ColoringListObserver(storyAdapter));
        View ribbonView = this.findCachedView(ViewIds.stories_ribbon);
        Intrinsics.checkNotNullExpressionValue(ribbonView, "stories_ribbon");
        // Ribbon taps go through DebouncedClickListener to StoriesRetryHandler.
        ribbonView.setOnClickListener(new DebouncedClickListener(0, new StoriesRetryHandler(this), 1));
        LiveData ribbon = this.getViewModel().getRibbon();
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        // The ribbon value is observed only once; StoriesRibbonObserver receives this fragment and
        // the root view.
        OneShotObserver.observeOnce(ribbon, owner, new StoriesRibbonObserver(this, view));
    }

    public StoriesFragment() {
        FragmentProvider storiesFragmentParentGetter = new FragmentProvider(this);
        // The view model store comes from a ViewModelStoreProvider over a FragmentProvider for
        // this fragment, and the creation extras come from this fragment's defaults.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StoriesFragmentViewModel.class), new ViewModelStoreProvider(storiesFragmentParentGetter), this::getDefaultViewModelCreationExtras, null);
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
        Lazy lazy = this.viewModelLazy;
        KProperty property = propertyDelegates[0];
        return (StoriesFragmentViewModel)lazy.getValue();
    }

    @Override
    public void clearPendingPurchase() {
        // Reports the time since resume through trackPlayback before the base class clears the
        // pending purchase.
        this.getViewModel().trackPlayback(this.getTimeSinceResume());
        super.clearPendingPurchase();
    }

    @Override
    public void onSubscriptionResumed() {
        this.getViewModel().logScreenOpen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_stories, container, false);
    }

    /**
     * Looks up and caches views under the current root; it returns null when there is no root, and
     * a stored null is looked up again on the next call.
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
        super.onDestroyView();
        // Cached views are dropped after super.onDestroyView(), so later lookups use the current root.
        clearViewCache();
    }

    static {
        // Builds the viewModel property reference once per class load and passes it through
        // Reflection.property1 before publishing the array.
        KProperty[] delegates = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoriesFragment.class), "viewModel", "getViewModel()Lcom/renlenex/coloring/viewmodel/StoriesFragmentViewModel;");
        Reflection.property1(reference);
        delegates[0] = reference;
        propertyDelegates = delegates;
    }

}
