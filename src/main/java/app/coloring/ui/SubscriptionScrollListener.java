/*
 * Shows the blur overlay in the subscription terms section only while its scroll view sits at the
 * very top, and hides it after any scroll. It runs on every scroll change in the view tree.
 */
package app.coloring.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.renlenex.coloring.fragment.SubscriptionFragment;

import app.ViewIds;

public final class SubscriptionScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final SubscriptionFragment fragment;

    public SubscriptionScrollListener(SubscriptionFragment subscriptionFragment) {
        this.fragment = subscriptionFragment;
    }

    @Override
    public final void onScrollChanged() {
        View view = null;
        View viewById = this.fragment.findCachedView(ViewIds.terms_layout);
        // If the terms layout or the blur view cannot be found, the blur view is left as it is.
        if (viewById != null) {
            View findViewById = viewById.findViewById(ViewIds.blur_view);
            if (findViewById != null) {
                int i;
                SubscriptionFragment subscriptionFragment = this.fragment;
                View viewById2 = subscriptionFragment.findCachedView(ViewIds.terms_layout);
                if (viewById2 != null) {
                    view = viewById2.findViewById(ViewIds.scroll_view);
                }
                ScrollView scrollView = (ScrollView) view;
                // 8 is View.GONE and 0 is View.VISIBLE. A missing scroll view also hides the blur.
                if (scrollView == null || scrollView.getScrollY() != 0) {
                    i = 8;
                } else {
                    i = 0;
                }
                findViewById.setVisibility(i);
            }
        }
    }
}
