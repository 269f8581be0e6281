/*
 * Turns touch events into tap and swipe callbacks: onTouch feeds each event to a GestureDetector
 * whose listener calls overridable hooks, which do nothing by default. Swipes right, left and down
 * go to hooks, but an upward swipe toggles a ColorsPreviewFragment's picker preview, so it works
 * only when the instance is a ColorsPreviewFragment.PreviewSwipeListener.
 */
package app.coloring.analytics;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.coloring.ui.ColorsPreviewFragment;

public abstract class SwipeTouchListener implements View.OnTouchListener {
   public final GestureDetector gestureDetector;

   public SwipeTouchListener(Context context) {
      this.gestureDetector = new GestureDetector(context, new SwipeTouchListener.GestureListener());
   }

   public void onTapped() {
   }

   public void onSwipeDown() {
   }

   public void onSwipeLeft() {
   }

   public void onSwipeRight() {
   }

   public boolean onTouch(View view, MotionEvent motionEvent) {
      return this.gestureDetector.onTouchEvent(motionEvent);
   }

   public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
      public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
         float threshold = (float)100;
         // The larger displacement picks the axis, and a tie goes to the vertical branch; for dx
         // 150, dy 40 and velocityX 300, both values pass the threshold of 100 and onSwipeRight
         // runs.
         if (Math.abs(end.getX() - start.getX()) > Math.abs(end.getY() - start.getY())) {
            if (Math.abs(end.getX() - start.getX()) > threshold && Math.abs(velocityX) > threshold) {
               if (end.getX() - start.getX() > 0.0F) {
                  SwipeTouchListener.this.onSwipeRight();
               } else {
                  SwipeTouchListener.this.onSwipeLeft();
               }

               return true;
            }
         } else if (Math.abs(end.getY() - start.getY()) > threshold && Math.abs(velocityY) > threshold) {
            if (end.getY() - start.getY() > 0.0F) {
               SwipeTouchListener.this.onSwipeDown();
            } else {
               ColorsPreviewFragment.togglePickerPreview(((ColorsPreviewFragment.PreviewSwipeListener)SwipeTouchListener.this).fragment);
            }

            return true;
         }

         return false;
      }

      public boolean onDown(MotionEvent event) {
         // Returning true claims the down event; without it the view would not receive the rest of
         // the gesture, and no fling or tap would be detected.
         return true;
      }

      public boolean onSingleTapConfirmed(MotionEvent event) {
         SwipeTouchListener.this.onTapped();
         return true;
      }
   }
}
