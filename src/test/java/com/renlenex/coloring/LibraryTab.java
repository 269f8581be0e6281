package com.renlenex.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.coloring.ui.TemplateLibraryFragment;
import app.template.BannerAdapter;
import app.template.LibraryTemplateAdapter;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.LibraryFragment;
import com.renlenex.coloring.fragment.StoriesFragment;
import testing.Await;

/** The library tab as a user reaches it, by the bottom bar, once its category tabs are built. */
final class LibraryTab {
    final MainActivity activity;
    final LibraryFragment fragment;

    private LibraryTab(MainActivity activity, LibraryFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /** Taps the bottom bar's library item. */
    static LibraryTab open(MainActivity activity) {
        activity.findViewById(R.id.libraryFragment).performClick();
        return shown(activity);
    }

    /** Goes to the stories tab and back: the library's view is made anew. */
    static LibraryTab reopen(MainActivity activity) {
        activity.findViewById(R.id.storiesFragment).performClick();
        Await.until(() -> screen(activity) instanceof StoriesFragment);
        return open(activity);
    }

    /** The library tab on show, once its tabs are built. */
    static LibraryTab shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Await.until(() -> screen(activity) instanceof LibraryFragment && ((LibraryFragment) screen(activity)).isActive);
        return new LibraryTab(activity, (LibraryFragment) screen(activity));
    }

    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    TabLayout tabs() {
        return activity.findViewById(R.id.category_tab_layout);
    }

    ViewPager pager() {
        return activity.findViewById(R.id.templates_view_pager);
    }

    /** The grid of the page on show, once it holds count templates. */
    RecyclerView grid(int count) {
        Await.until(() -> page() != null && page().getAdapter() != null && page().getAdapter().getItemCount() == count
                && page().findViewHolderForAdapterPosition(count - 1) != null);
        return page();
    }

    private RecyclerView page() {
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof TemplateLibraryFragment && child.isResumed() && child.getView() != null) {
                return TemplateLibraryFragment.getRecyclerView((TemplateLibraryFragment) child);
            }
        }
        return null;
    }

    static LibraryTemplateAdapter.TemplateViewHolder cell(RecyclerView grid, int position) {
        return (LibraryTemplateAdapter.TemplateViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    /** A finger's tap on a template cell. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    RecyclerView banners() {
        RecyclerView banners = activity.findViewById(R.id.banner_recycler);
        Await.until(() -> banners.getVisibility() == View.VISIBLE);
        return banners;
    }

    /** Taps the banner at index of the settings' list, as the carousel binds it. */
    void tapBanner(int index) {
        RecyclerView banners = banners();
        BannerAdapter adapter = (BannerAdapter) banners.getAdapter();
        BannerAdapter.BannerViewHolder holder = (BannerAdapter.BannerViewHolder) adapter.onCreateViewHolder(banners, 0);
        adapter.onBindViewHolder(holder, index);
        holder.getImageView().performClick();
    }
}
