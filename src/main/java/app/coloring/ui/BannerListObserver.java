/*
 * Reacts to each new banner list by switching the library header between a plain label and the
 * banner carousel. For a non-empty list it copies the banners into the shared adapter and reports
 * the first one to the fragment's view model. When there are two or more banners it also installs
 * a fling listener and a scroll listener. Both listeners reach back through this observer to its
 * snap helper, layout manager, adapter and fragment. They also share the fragment's isBannerLoaded
 * flag: a fling sets it, and the settled-scroll report clears it.
 */
package app.coloring.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.ViewIds;
import app.template.BannerAdapter;
import app.template.model.Banner;
import com.renlenex.coloring.fragment.BannerLayoutManager;
import com.renlenex.coloring.fragment.LibraryFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BannerListObserver<T> implements Observer {
    public final LibraryFragment fragment;
    public final RecyclerView recyclerView;
    public final Context context;
    public final BannerAdapter bannerAdapter;
    public final LinearLayoutManager layoutManager;
    public final SnapHelper snapHelper;
    /**
     * Kept so that a later list update can remove the previous scroll listener instead of stacking
     * another one on the same RecyclerView.
     */
    private RecyclerView.OnScrollListener bannerScrollListener;

    public void onChanged(Object value) {
        List bannerList = (List)value;
        // A null list and an empty list take the same path: the label shows and the carousel is
        // taken out of layout with GONE.
        if (bannerList == null || bannerList.isEmpty()) {
            TextView label = (TextView)this.fragment.findCachedView(ViewIds.toolbar_label);
            if (label != null) {
                label.setVisibility(View.VISIBLE);
            }

            ViewGroup bannerView = recyclerView;
            Intrinsics.checkExpressionValueIsNotNull(bannerView, "bannerRecyclerView");
            bannerView.setVisibility(View.GONE);
        } else {
            TextView label = (TextView)this.fragment.findCachedView(ViewIds.toolbar_label);
            if (label != null) {
                label.setVisibility(View.GONE);
            }

            ViewGroup bannerView = recyclerView;
            Intrinsics.checkExpressionValueIsNotNull(bannerView, "bannerRecyclerView");
            bannerView.setVisibility(View.VISIBLE);
            BannerAdapter adapter = this.bannerAdapter;
            // The adapter's own list object is cleared and refilled in place, and
            // notifyDataSetChanged then rebinds every item.
            adapter.bannerList.clear();
            adapter.bannerList.addAll(bannerList);
            adapter.notifyDataSetChanged();
            // Reports the first banner.
            this.fragment.getViewModel().sendBannerEvent((Banner)bannerList.get(0), this.fragment.isBannerLoaded);
            // Only two or more banners get the endless, listener-driven carousel. With exactly one
            // banner the else branch just installs a fresh layout manager.
            if (this.bannerAdapter.getItemCount() > 1) {
                RecyclerView view = recyclerView;
                if (view != null) {
                    // This replaces the RecyclerView's single fling listener. The new one still
                    // forwards each fling to the snap helper before it sets the fragment's
                    // isBannerLoaded flag.
                    view.setOnFlingListener(new BannerFlingListener(this));
                }

                view = recyclerView;
                if (view != null) {
                    if (this.bannerScrollListener != null) {
                        view.removeOnScrollListener(this.bannerScrollListener);
                    }
                    this.bannerScrollListener = new BannerScrollListener(this);
                    view.addOnScrollListener(this.bannerScrollListener);
                }

                view = recyclerView;
                // Worked example: with 3 banners, 1073741823 % 3 is 0, so the start is 1073741823
                // itself. With 4 banners the start is 1073741823 - 3 = 1073741820. Either way the
                // start index modulo the count is 0, which is the index BannerScrollListener maps
                // back to the first banner.
                if (view != null) {
                    // Start near Integer.MAX_VALUE / 2 on a first banner so the list can scroll endlessly both ways.
                    view.scrollToPosition(1073741823 - 1073741823 % this.bannerAdapter.getItemCount());
                }

                // Run after the start position is set, once: a pending run is removed first.
                fragment.handler.removeCallbacks(fragment.bannerScrollRunnable);
                fragment.bannerScrollRunnable.run();
            } else {
                RecyclerView view = recyclerView;
                Intrinsics.checkExpressionValueIsNotNull(view, "bannerRecyclerView");
                Context itContext = this.context;
                Intrinsics.checkExpressionValueIsNotNull(itContext, "it");
                Context applicationContext = itContext.getApplicationContext();
                // With one banner no fling or scroll listener is added and the start position is
                // left alone. The view only gets a new BannerLayoutManager built from the
                // application context.
                view.setLayoutManager(new BannerLayoutManager(applicationContext, 0, false));
            }
        }

    }

    /**
     * References are stored as given; the listeners created in onChanged read them through this
     * object.
     */
    public BannerListObserver(RecyclerView recyclerView, BannerAdapter bannerAdapter, SnapHelper snapHelper, LinearLayoutManager layoutManager, Context context, LibraryFragment fragment, View bannerRecyclerView) {
        this.recyclerView = recyclerView;
        this.bannerAdapter = bannerAdapter;
        this.snapHelper = snapHelper;
        this.layoutManager = layoutManager;
        this.context = context;
        this.fragment = fragment;
    }
}
