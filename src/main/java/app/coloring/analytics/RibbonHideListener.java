/*
 * Follows a ribbon through one animation: on start, visibilityState becomes 2, the view is shown
 * and the wall-clock time goes into the LongRef passed in. On end, the state returns to 0 and that
 * time goes to the ribbon's onOffsetListener.
 */
package app.coloring.analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.renlenex.coloring.utils.RibbonBehavior;

import kotlin.jvm.internal.Ref;

/**
 * Marks the time the animation starts and hands it to the ribbon's listener when the animation ends.
 */
public final class RibbonHideListener extends AnimatorListenerAdapter {
  public final RibbonBehavior ribbon;
  public final View view;
  public final Ref.LongRef timer;

  @Override
  public void onAnimationEnd(Animator animator) {
    RibbonBehavior ribbon = this.ribbon;
    ribbon.visibilityState = 0;
    // Android also calls onAnimationEnd after a cancel, so the listener gets the start time either
    // way, and the view is left visible.
    ribbon.onOffsetListener.invoke(timer.element);
  }

  @Override
  public void onAnimationStart(Animator animator) {
    ribbon.visibilityState = 2;
    view.setVisibility(View.VISIBLE);
    timer.element = System.currentTimeMillis();
  }

  public RibbonHideListener(RibbonBehavior ribbon, View view, Ref.LongRef timer) {
    this.ribbon = ribbon;
    this.view = view;
    this.timer = timer;
  }
}
