/*
 * Clears the coloring fragment's bomb state, through the static ColoringFragment.setBombState
 * call, once the animation this listens to ends. The start, repeat and cancel callbacks do
 * nothing.
 */
package app.coloring.ui;

import android.animation.Animator;

import com.renlenex.coloring.fragment.ColoringFragment;

public final class ColoringAnimEndListener implements Animator.AnimatorListener {
    public final ColoringFragment fragment;

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        ColoringFragment.setBombState(fragment,false);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }

    public ColoringAnimEndListener(ColoringFragment fragment) {
        this.fragment = fragment;
    }
}
