/*
 * Animates an item change in a RecyclerView as an unlock. The preview is hidden and the lock view
 * shown; after 550 ms the lock shrinks to nothing over 300 ms, then it is hidden while the preview
 * fades in over 900 ms. Each stage starts from the end callback of the one before, through
 * RevealListener and then RevealFadeListener. The last stage tells RecyclerView that the new
 * holder is finished.
 */
package app.coloring.analytics;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenex.coloring.R;

public final class RevealItemAnimator extends DefaultItemAnimator {
   @Override
   public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
      // The change gets a new holder; the old one is done at once, or it would stay in the list, locked.
      if (oldHolder != newHolder) {
         dispatchAnimationFinished(oldHolder);
      }
      // The item layout must contain both lock_view and preview_container; findViewById returns
      // null otherwise, and the calls below fail.
      final View lockView = newHolder.itemView.findViewById(R.id.lock_view);
      final View preview = newHolder.itemView.findViewById(R.id.preview_container);
      // Alpha 0 makes the later fade start from invisible
      preview.setVisibility(View.GONE);
      preview.setAlpha(0.0F);
      lockView.setVisibility(View.VISIBLE);
      ViewPropertyAnimator animator = lockView.animate();
      animator.setStartDelay(550L);
      animator = animator.scaleX(0.0F).scaleY(0.0F);
      animator.setDuration(300L);
      animator.setInterpolator(new AccelerateInterpolator());
      animator.setListener(new RevealItemAnimator.RevealListener(this, preview, newHolder, lockView)).start();
      // Returns true because the change is animated; the new holder is reported finished only
      // later, by the fade listener.
      return true;
   }

   /**
    * Keeps the animator, the holder and both views so that the callbacks running after the shrink
    * can reach them.
    */
   public static final class RevealListener implements Animator.AnimatorListener {
      public final RevealItemAnimator animator;
      public final RecyclerView.ViewHolder holder;
      public final View lockView;
      public final View preview;

      public RevealListener(RevealItemAnimator animator, View preview, RecyclerView.ViewHolder holder, View lockView) {
         this.animator = animator;
         this.preview = preview;
         this.holder = holder;
         this.lockView = lockView;
      }

      public void onAnimationCancel(Animator animation) {
      }

      /**
       * Animator calls onAnimationEnd after a cancel as well, so the lock is hidden and the fade
       * started even if the shrink is cut short.
       */
      public void onAnimationEnd(Animator animation) {
         ViewPropertyAnimator anim = this.preview.animate();
         ViewPropertyAnimator fadeIn = anim.alpha(1.0F);
         fadeIn.setDuration(900L);
         // alpha returns the same ViewPropertyAnimator, so the interpolator and listener set on
         // anim apply to the fade.
         anim.setInterpolator(new FastOutSlowInInterpolator());
         anim.setListener(new RevealFadeListener(this)).start();
         View lockView = this.lockView;
         lockView.setVisibility(View.GONE);
      }

      public void onAnimationRepeat(Animator animation) {
      }

      public void onAnimationStart(Animator animation) {
      }

      public static final class RevealFadeListener implements Animator.AnimatorListener {
         public final RevealItemAnimator.RevealListener revealListener;

         public RevealFadeListener(RevealItemAnimator.RevealListener revealListener) {
            this.revealListener = revealListener;
         }

         public void onAnimationCancel(Animator animation) {
         }

         public void onAnimationEnd(Animator animation) {
            RevealItemAnimator.RevealListener listener = this.revealListener;
            // Reporting the new holder finished here ends the change animation only after the fade
            // has run.
            listener.animator.dispatchAnimationFinished(listener.holder);
         }

         public void onAnimationRepeat(Animator animation) {
         }

         public void onAnimationStart(Animator animation) {
            View preview = this.revealListener.preview;
            // The preview stays gone through the lock shrink and becomes visible only as the fade
            // begins, starting from alpha 0.
            preview.setVisibility(View.VISIBLE);
         }
      }
   }
}
