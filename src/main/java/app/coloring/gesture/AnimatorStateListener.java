/*
 * Keeps the isAnimating flag of one ZoomMatrix in step with an Animator's lifecycle: true from
 * start, false once it ends or is cancelled, so other code can tell that a camera animation is
 * running.
 */
package app.coloring.gesture;

import android.animation.Animator;

public final class AnimatorStateListener implements Animator.AnimatorListener {
    public final ZoomMatrix owner;

    public AnimatorStateListener(ZoomMatrix zoomMatrix) {
        this.owner = zoomMatrix;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.owner.isAnimating = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.owner.isAnimating = true;
    }
}
