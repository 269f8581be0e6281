/*
 * Updates the library screen's app bar as the collapsing layout scrolls. Each offset change posts
 * work to the app bar view. That work fades in the bar's background, sets an elevation only at one
 * exact collapse point, and tells the fragment whether banners stay enabled. The scroll range and
 * base color come in through the constructor and stay fixed.
 */
package app.coloring.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.LibraryFragment;

import app.ViewIds;

public final class LibraryAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    public final LibraryFragment fragment;
    public final float scrollRange;
    public final int color;

    public LibraryAppBarListener(LibraryFragment libraryFragment, float f, int i) {
        this.fragment = libraryFragment;
        this.scrollRange = f;
        this.color = i;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        LinearLayout appBar = (AppBarLayout) this.fragment.findCachedView(ViewIds.app_bar);
        if (appBar != null) {
            // The update runs later on the app bar's message queue, using the offset captured from
            // this callback. If the app bar view is not found, nothing changes.
            appBar.post(new Runnable() {
                @Override
                public final void run() {
                    // The elevation threshold is the banner height when it is shown, else the toolbar height.
                    View bannerView = (RecyclerView) LibraryAppBarListener.this.fragment.findCachedView(ViewIds.banner_recycler);
                    boolean z2 = false;
                    ViewGroup group;
                    int height;
                    if (bannerView != null && bannerView.getVisibility() == 0) {
                        group = (RecyclerView) LibraryAppBarListener.this.fragment.findCachedView(ViewIds.banner_recycler);
                        if (group == null) {
                            // A missing view makes the threshold 1, so elevation would need an
                            // offset of exactly -1.
                            height = 1;
                        } else {
                            height = group.getHeight();
                        }
                    } else {
                        group = (Toolbar) LibraryAppBarListener.this.fragment.findCachedView(ViewIds.toolbar);
                        if (group == null) {
                            height = 1;
                        } else {
                            height = group.getHeight();
                        }
                    }
                    // Alpha is the scrolled fraction of scrollRange times 255, capped at 255. With
                    // a range of 400, an offset of -200 gives 0.5 × 255 = 127.5, truncated to 127,
                    // and any offset past -400 stays at 255.
                    int min = Math.min((int) Math.abs(offset / LibraryAppBarListener.this.scrollRange * 255), 255);
                    int alphaComponent = ColorUtils.setAlphaComponent(LibraryAppBarListener.this.color, min);
                    LinearLayout linearLayout = (AppBarLayout) LibraryAppBarListener.this.fragment.findCachedView(ViewIds.app_bar);
                    if (linearLayout != null) {
                        linearLayout.setBackgroundColor(alphaComponent);
                    }
                    float elevation;
                    // Elevation is applied only when the offset equals minus the chosen height
                    // exactly. Any other offset, including a partial scroll, sets it to 0.
                    if (offset == -height) {
                        elevation = LibraryAppBarListener.this.fragment.getResources().getDimension(R.dimen.app_bar_elevation);
                    } else {
                        elevation = 0.0f;
                    }
                    ViewCompat.setElevation(appBarLayout, elevation);
                    LibraryFragment libraryFragment = LibraryAppBarListener.this.fragment;
                    // Banners stay enabled until the layout has scrolled its full total scroll
                    // range.
                    if (Math.abs(offset) != appBarLayout.getTotalScrollRange()) {
                        z2 = true;
                    }
                    libraryFragment.isBannerEnabled = z2;
                }
            });
        }
    }
}
