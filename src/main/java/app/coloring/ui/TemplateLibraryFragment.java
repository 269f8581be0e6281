/*
 * Shows one category of coloring templates as a grid, with the category taken from the
 * "category_name" argument. The view model comes from the parent fragment's store, so sibling
 * category pages share one LibraryFragmentViewModel. Each page keeps its scroll state there under
 * its category name, restoring it in onViewCreated and saving it in onDestroyView. Template lists
 * arrive through LiveData observed with the view's lifecycle, and view lookups go through a cache
 * that is cleared when the view is destroyed.
 */
package app.coloring.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.renlenex.coloring.GlideApp;
import com.renlenex.coloring.R;

import java.util.HashMap;

import app.ViewIds;
import app.coloring.analytics.GridSpaceItemDecoration;
import app.template.LibraryTemplateAdapter;
import app.coloring.viewmodel.LibraryFragmentViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import unnamed.ListObserver;

public final class TemplateLibraryFragment extends ColoringBaseFragment {
    /**
     * Set in onViewCreated. Reading it earlier through the checked accessors throws
     * UninitializedPropertyAccessException.
     */
    public String categoryName;
    /**
     * Held only while the view exists; onDestroyView sets it to null.
     */
    public RecyclerView recyclerView;
    /**
     * Maps view ids to found views for findCachedView, and is created on the first lookup.
     */
    public HashMap viewCache;
    public final Lazy viewModelDelegate;
    public final Lazy itemDecorationDelegate;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        String string;
        // A missing arguments bundle or a missing key gives an empty category name.
        if (arguments == null || (string = arguments.getString("category_name")) == null) {
            string = "";
        }
        this.categoryName = string;
        this.recyclerView = (RecyclerView) view.findViewById(R.id.template_rec_view);
        Context context = getContext();
        // Without a context, no list setup, state restore or observing happens.
        if (context != null) {
            RequestManager requests = GlideApp.with(this);
            LibraryTemplateAdapter adapter = new LibraryTemplateAdapter(context, requests);
            adapter.setListener(new ItemWrapper(this));
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                Context applicationContext = context.getApplicationContext();
                // The column count comes from an integer resource, so it can differ by device
                // configuration.
                int integer = getResources().getInteger(R.integer.template_column_count);
                recyclerView.setLayoutManager(new GridLayoutManager(applicationContext, integer));
            }
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                Lazy decoration = this.itemDecorationDelegate;
                // The lazy delegate creates the decoration once per fragment and reuses it for
                // each new RecyclerView.
                recyclerView2.addItemDecoration((GridSpaceItemDecoration) decoration.getValue());
            }
            OverScrollDecoratorHelper.setUpOverScroll((RecyclerView) findCachedView(ViewIds.template_rec_view), OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
            RecyclerView recyclerView3 = this.recyclerView;
            if (recyclerView3 != null) {
                recyclerView3.setAdapter(adapter);
            }
            LibraryFragmentViewModel viewModel = getViewModel();
            String name = this.categoryName;
            if (name == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryName");
                throw null;
            }
            // The layout manager and adapter are set before the saved state is applied, so the
            // restored scroll position lands on the manager in use. With no saved state for this
            // category, the restore is skipped.
            Parcelable restoreState = viewModel.restoreState(name);
            if (restoreState != null) {
                RecyclerView recyclerView4 = this.recyclerView;
                if (recyclerView4 != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView4.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.onRestoreInstanceState(restoreState);
                    }
                }
            }
            String name2 = this.categoryName;
            if (name2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryName");
                throw null;
            }
            // The comparison ignores case, so "New" also selects the new-templates list. Every
            // other name loads that category's list by its name.
            String lowerCase = name2.toLowerCase();
            LiveData data;
            LifecycleOwner owner;
            ListObserver observer;
            if (Intrinsics.areEqual((Object) lowerCase, (Object) "new")) {
                data = getViewModel().getNewTemplates();
                owner = getViewLifecycleOwner();
                observer = new ListObserver<>(0, adapter, this);
            } else {
                LibraryFragmentViewModel viewModel2 = getViewModel();
                String name3 = this.categoryName;
                if (name3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryName");
                    throw null;
                }
                data = viewModel2.getListLiveData(name3);
                owner = getViewLifecycleOwner();
                observer = new ListObserver<>(1, adapter, this);
            }
            // Observing with the view lifecycle owner ends the subscription when the view is
            // destroyed, so a recreated view adds a fresh observer instead of a second one.
            data.observe(owner, observer);
        }
    }

    public TemplateLibraryFragment() {
        // The view model is scoped to the parent fragment.
        final class ParentViewModelProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // requireParentFragment throws when there is no parent, so the view model can only
                // be created while this fragment is nested in another.
                Fragment fragment = TemplateLibraryFragment.this.requireParentFragment();
                return fragment;
            }

            public ParentViewModelProvider() {
                super(0);
            }
        }
        ParentViewModelProvider ownerProducer = new ParentViewModelProvider();
        // The parent's view model store is looked up through the adapter only when the view model
        // is first requested.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(LibraryFragmentViewModel.class),
                new TemplateLibraryViewModelStoreAdapter(ownerProducer), this::getDefaultViewModelCreationExtras, null);
        final class ItemDecorationFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new GridSpaceItemDecoration(TemplateLibraryFragment.this.getResources()
                        .getDimensionPixelSize(R.dimen.template_item_decoration_size));
            }

            public ItemDecorationFactory() {
                super(0);
            }
        }
        // NONE skips locking, so the decoration must first be read on a single thread, as happens
        // in onViewCreated.
        this.itemDecorationDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ItemDecorationFactory());
    }

    public static final String getCategoryName(TemplateLibraryFragment fragment) {
        String name = fragment.categoryName;
        if (name == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryName");
            throw null;
        }
        return name;
    }

    /**
     * Returns null before onViewCreated finds the list and after onDestroyView.
     */
    public static final RecyclerView getRecyclerView(TemplateLibraryFragment fragment) {
        return fragment.recyclerView;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public LibraryFragmentViewModel getViewModel() {
        Lazy delegate = this.viewModelDelegate;
        return (LibraryFragmentViewModel) delegate.getValue();
    }

    @Override
    public void clearPendingPurchase() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_general_content, viewGroup, false);
    }

    /**
     * Finds a view by id in the current view hierarchy and remembers it, returning null when there
     * is no view. A lookup that finds nothing stores null; since a null entry counts as a miss,
     * that id is searched again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView = (View) this.viewCache.get(Integer.valueOf(i));
        if (cachedView == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            cachedView = view.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), cachedView);
        }
        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LibraryFragmentViewModel viewModel = getViewModel();
        String name = this.categoryName;
        if (name == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryName");
            throw null;
        }
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager;
        Parcelable parcelable;
        // The layout manager's state is saved under the category name, or null when there is no
        // list or manager.
        if (recyclerView != null && (layoutManager = recyclerView.getLayoutManager()) != null) {
            parcelable = layoutManager.onSaveInstanceState();
        } else {
            parcelable = null;
        }
        viewModel.saveState(name, parcelable);
        // Dropping the list reference and the view cache keeps this fragment from holding views of
        // the destroyed hierarchy.
        this.recyclerView = null;
        clearViewCache();
    }
}
