/*
 * Scales step_action_view on both axes to the blinking animator's current value, so the
 * description pulses between 1 and 1.3.
 */
package app.coloring.ui

import android.animation.ValueAnimator

class OnboardingScaleListener(private val fragment: OnboardingFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        fragment.step_action_view?.scaleX = fragment.blinkingAnimation.animatedValue as Float
        fragment.step_action_view?.scaleY = fragment.blinkingAnimation.animatedValue as Float
    }
}
