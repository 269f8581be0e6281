/*
 * Moves up to three views vertically together. On each frame it writes the stored animator's Float
 * value into translationY of every non-null view.
 */
package app.coloring.ui

import android.animation.ValueAnimator
import android.view.View

class TranslateUpdateListener(val topView: View?, val animator: ValueAnimator, val middleView: View?, val bottomView: View?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        topView?.translationY = animator.getAnimatedValue() as Float
        middleView?.translationY = animator.getAnimatedValue() as Float
        bottomView?.translationY = animator.getAnimatedValue() as Float
    }
}
