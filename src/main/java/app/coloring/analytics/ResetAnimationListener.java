/*
 * Listener for the scale-restore animation that TouchFeedback runs on move-out and cancel; it
 * keeps TouchFeedback's shared flags in step.
 */
package app.coloring.analytics;

import android.animation.Animator;

import app.animation.AnimationListener;

public final class ResetAnimationListener implements AnimationListener {

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing isAnimating at the end lets the next ACTION_DOWN start a new press.
        TouchFeedback.isAnimating = false;
        TouchFeedback.animationDone = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        TouchFeedback.animationDone = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
