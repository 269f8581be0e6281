/*
 * Runs one delayed spring reveal for a share-screen button. The index picks button_save (0),
 * button_renlenex (1) or button_instagram (2) on the target. The target is held as Object and cast
 * to ShareFragment in each case. Its createSpringAnimation pulls that button's Y translation back
 * to zero.
 */
package com.renlenex.coloring.fragment;

import android.widget.ImageView;

import app.ViewIds;

import androidx.dynamicanimation.animation.SpringAnimation;

public final class ButtonRevealTask implements Runnable {

   public final int buttonIndex;
   public final Object target;

   @Override
   public final void run() {
      switch (this.buttonIndex) {
      case 0: {
         ShareFragment fragment = (ShareFragment) this.target;
         SpringAnimation animation = fragment.createSpringAnimation((ImageView) fragment.findViewCached(ViewIds.button_save));
         // The spring is null when findViewCached found no view, for example once the fragment's
         // view is gone, and then nothing starts.
         if (animation != null) {
            animation.start();
         }
         return;
      }
      case 1: {
         ShareFragment fragment = (ShareFragment) this.target;
         SpringAnimation animation = fragment.createSpringAnimation((ImageView) fragment.findViewCached(ViewIds.button_renlenex));
         if (animation != null) {
            animation.start();
         }
         return;
      }
      case 2: {
         ShareFragment fragment = (ShareFragment) this.target;
         SpringAnimation animation = fragment.createSpringAnimation((ImageView) fragment.findViewCached(ViewIds.button_instagram));
         if (animation != null) {
            animation.start();
         }
         return;
      }
      default:
         // Any other index throws, because throw null raises a NullPointerException.
         throw null;
      }
   }

   /**
    * showBottomButtons posts one of these for indices 0, 1 and 2, at 800, 900 and 1000 ms.
    */
   public ButtonRevealTask(int buttonIndex, Object target) {
      this.buttonIndex = buttonIndex;
      this.target = target;
   }
}
