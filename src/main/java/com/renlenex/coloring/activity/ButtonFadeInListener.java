/*
 * Animator listener for VideoPreviewActivity's close button: when the fade-in animation ends, it
 * makes the button visible and makes a tap on it finish the activity.
 */
package com.renlenex.coloring.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageButton;

public final class ButtonFadeInListener extends AnimatorListenerAdapter {
   public final ImageButton button;
   public final VideoPreviewActivity activity;

   public ButtonFadeInListener(ImageButton button, VideoPreviewActivity activity) {
      this.button = button;
      this.activity = activity;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      // The button starts out GONE, so it only becomes visible and tappable once the fade ends.
      this.button.setVisibility(View.VISIBLE);
      this.button.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ButtonFadeInListener.this.activity.finish();
         }
      });
   }
}
