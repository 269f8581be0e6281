/*
 * Follows a ribbon animation that ends with the view hidden: visibilityState is 1 while it runs
 * and 0 once it ends.
 */
package app.coloring.analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.renlenex.coloring.utils.RibbonBehavior;

/**
 * Makes the view visible when the animation starts and invisible when it ends, unless it was cancelled.
 */
public final class RibbonVisibilityListener extends AnimatorListenerAdapter {
  public boolean isCancelled;
  public final RibbonBehavior ribbon;
  public final View view;

  @Override
  public void onAnimationEnd(Animator animator) {
    ribbon.visibilityState = 0;

    if (!isCancelled) {
      // Android calls onAnimationEnd right after onAnimationCancel, so the flag set on cancel is
      // what keeps a cancelled run visible.
      view.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onAnimationStart(Animator animator) {
    ribbon.visibilityState = 1;
    // Cleared on each start, so a listener reused for another run does not carry an earlier
    // cancel.
    isCancelled = false;
    view.setVisibility(View.VISIBLE);
  }

  public RibbonVisibilityListener(RibbonBehavior ribbon, View view) {
    this.ribbon = ribbon;
    this.view = view;
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    isCancelled = true;
  }
}
