/*
 * Click listener that, on any tap, starts the share fragment's confetti through its static
 * accessor, passing 100.
 */
package app.coloring.ui;

import android.view.View;

import com.renlenex.coloring.fragment.ShareFragment;

public final class ShareSaveClickListener implements View.OnClickListener {
    public final ShareFragment fragment;

    public ShareSaveClickListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public final void onClick(View view) {
        ShareFragment.access$launchConfetti(this.fragment, 100);
    }
}
