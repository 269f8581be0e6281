/*
 * Resizes the share screen's save button container on each animation frame: its layout width is
 * set to the animated value, then a layout pass is requested.
 */
package app.coloring.ui

import android.animation.ValueAnimator
import android.view.View
import com.renlenex.coloring.R
import com.renlenex.coloring.fragment.ShareFragment

class SaveButtonWidthUpdater(private val shareFragment: ShareFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The animator must produce Int values, for example from ValueAnimator.ofInt; any other
        // type throws ClassCastException.
        val value = valueAnimator.animatedValue as Int

        shareFragment.view?.findViewById<View>(R.id.save_button_container)
            ?.layoutParams?.width = value

        shareFragment.view
            ?.findViewById<View>(R.id.save_button_container)?.requestLayout()
    }
}
