/*
 * Copies the animator's Float value into both scaleX and scaleY, so targetView scales evenly.
 */
package app.coloring.ui

import android.animation.ValueAnimator
import android.view.View

class ScaleUpdateListener(val targetView: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        targetView.scaleX = animator.getAnimatedValue() as Float
        targetView.scaleY = animator.getAnimatedValue() as Float
    }
}
