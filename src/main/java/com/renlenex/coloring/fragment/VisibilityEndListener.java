/*
 * Sets its view to VISIBLE when the animation it listens to ends. The constructor takes delay and
 * duration but keeps only the view.
 */
package com.renlenex.coloring.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityEndListener extends AnimatorListenerAdapter {

   public final View view;

   public VisibilityEndListener(long delay, long duration, View view) {
      super();
      this.view = view;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.view.setVisibility(View.VISIBLE);
   }
}
