/*
 * Makes the given view visible once the animation it listens to ends, so until then the view keeps
 * whatever visibility it had.
 */
package app.coloring.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityOnEndListener extends AnimatorListenerAdapter {
    public final View view;

    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    public VisibilityOnEndListener(long delay, View view) {
        this.view = view;
    }
}
