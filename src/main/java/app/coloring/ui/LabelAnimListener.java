/*
 * Second stage of the completion label's pulse on the locked play button. Once the label's grow
 * animation ends, it eases the label back to scale 1 over 300 ms. After that it marks the play
 * button as ready for another press by setting PlayClickListener's shared state flag, which
 * PlayIconAnimListener cleared when the pulse began.
 */
package app.coloring.ui;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.animation.AnimationListener;

public final class LabelAnimListener implements AnimationListener {
    public final TextView view;
    public final PlayClickListener clickListener;
    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // view.animate() returns the same animator each time, so the listener is detached first;
        // otherwise this listener would also be attached to the shrink-back animation started
        // below.
        view.animate().setListener(null).cancel();
        view.animate().scaleX(1.0F).setInterpolator(new AccelerateDecelerateInterpolator())
                .scaleY(1.0F).setDuration(300L).setListener(new AnimationListener() {
                    public void onAnimationRepeat(Animator animation) {
                    }

                    public void onAnimationStart(Animator animation) {
                    }

                    public void onAnimationCancel(Animator animation) {
                    }

                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null).cancel();
                        // Setting the flag only after the label is back to normal size lets the
                        // next click start a fresh pulse.
                        clickListener.state.element = true;
                    }
                }).start();
    }

    public LabelAnimListener(TextView view, PlayClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }
}
