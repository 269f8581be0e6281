/*
 * Waits for its view animation to end, then calls the share fragment's save-button width animation
 * through its static accessor with true and 300L. Start and repeat events are ignored.
 */
package app.coloring.ui;

import android.view.animation.Animation;

import com.renlenex.coloring.fragment.ShareFragment;

public final class ShareFadeInListener implements Animation.AnimationListener {
    public final ShareFragment fragment;

    public ShareFadeInListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void onAnimationRepeat(Animation it) {
    }

    @Override
    public void onAnimationStart(Animation it) {
    }

    @Override
    public void onAnimationEnd(Animation it) {
        ShareFragment.access$animateSaveButtonWidth(this.fragment, true, 300L);
    }
}
