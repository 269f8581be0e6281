/*
 * Mirrors an integer animator's current value onto the fragment's progress bar on each frame, and
 * does nothing when the fragment has no view.
 */
package app.coloring.ui

import android.animation.ValueAnimator
import android.widget.ProgressBar
import com.renlenex.coloring.R
import com.renlenex.coloring.fragment.ColoringFragment

class ColoringProgressListener(private val fragment: ColoringFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        fragment.view?.findViewById<ProgressBar>(R.id.progress_bar)?.progress = animator?.animatedValue as Int
    }
}
