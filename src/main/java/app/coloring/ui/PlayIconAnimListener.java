/*
 * Drives the play icon's half of the locked-button pulse. It closes the click gate as the shrink
 * starts and, when the shrink ends, eases the icon back to scale 1 over 300 ms.
 */
package app.coloring.ui;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import app.animation.AnimationListener;

public final class PlayIconAnimListener implements AnimationListener {
    public final ImageView view;
    public final PlayClickListener clickListener;
    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        view.animate().setListener(null).cancel();
        view.animate().scaleX(1.0F).setInterpolator(new AccelerateDecelerateInterpolator())
                .scaleY(1.0F).setDuration(300L).start();
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
        // Clearing the flag at start means presses during the pulse are ignored until
        // LabelAnimListener sets it back.
        clickListener.state.element = false;
    }

    public PlayIconAnimListener(ImageView view, PlayClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }
}
