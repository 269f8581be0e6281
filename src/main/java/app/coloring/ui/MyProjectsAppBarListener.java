/*
 * Fades in the app bar background on the projects screen as the layout scrolls. It also sets the
 * bar's elevation once the offset matches the toolbar's height.
 */
package app.coloring.ui;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.MyProjectsFragment;

import app.ViewIds;

public final class MyProjectsAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    public final MyProjectsFragment fragment;
    public final int color;

    public MyProjectsAppBarListener(MyProjectsFragment myProjectsFragment, int i) {
        this.fragment = myProjectsFragment;
        this.color = i;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Fades the app bar background in as the layout scrolls.
        int min = Math.min((int) Math.abs(i / this.fragment.getResources().getDimension(R.dimen.app_bar_layout_height) * 255), 255);
        // Alpha is the scrolled fraction of the app_bar_layout_height dimension times 255, capped
        // at 255. With a height of 200 px, an offset of -50 gives 0.25 × 255 = 63.75, truncated to
        // 63.
        int alphaComponent = ColorUtils.setAlphaComponent(this.color, min);
        LinearLayout linearLayout = (AppBarLayout) this.fragment.findCachedView(ViewIds.app_bar);
        if (linearLayout != null) {
            linearLayout.setBackgroundColor(alphaComponent);
        }
        ViewGroup toolbar = (Toolbar) this.fragment.findCachedView(ViewIds.toolbar);
        // If the toolbar is not found its height counts as 0, so the elevation then applies at
        // offset 0.
        ViewCompat.setElevation(appBarLayout,
                i == -(toolbar != null ? toolbar.getHeight() : 0) ? this.fragment.getResources().getDimension(R.dimen.app_bar_elevation) : 0.0f);
    }
}
