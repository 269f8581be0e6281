/*
 * Sets the alpha of the story screen's app-bar container from the AppBarLayout's vertical offset
 * and the 16dp margin dimension, so the container fades as the bar collapses.
 */
package app.coloring.ui;

import android.content.Context;
import android.widget.FrameLayout;

import app.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.StoryDetailsFragment;

public final class AppBarAlphaListener implements AppBarLayout.OnOffsetChangedListener {
    public final Context context;
    public final StoryDetailsFragment fragment;

    public AppBarAlphaListener(Context context, StoryDetailsFragment storyDetailsFragment) {
        this.context = context;
        this.fragment = storyDetailsFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset i is 0 when the bar is fully expanded and grows negative as it collapses. If
        // 16dp is 48 px, i = -24 gives -0.5 + 1 = 0.5 alpha, and i = -48 gives 0.
        Context it = this.context;
        // Fades the app bar out as the layout scrolls up by the 16dp margin.
        float sum = ((float) i) / ((float) it.getResources().getDimensionPixelSize(R.dimen.margin_16dp)) + 1.0f;
        FrameLayout appBarContainerPortrait = (FrameLayout) this.fragment.getViewById(ViewIds.app_bar);
        // The lookup can return null, and then this offset change is ignored.
        if (appBarContainerPortrait != null) {
            appBarContainerPortrait.setAlpha(sum);
        }
    }
}
