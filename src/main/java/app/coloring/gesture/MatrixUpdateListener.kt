/*
 * Eases a ZoomMatrix's pan and zoom toward fixed end values on each animator frame, then asks the
 * attached view to redraw.
 */
package app.coloring.gesture

import android.animation.ValueAnimator
import app.coloring.analytics.CommonUtils as ViewUtils

internal class MatrixUpdateListener(
    private val matrix: ZoomMatrix,
    private val endX: Float,
    private val endY: Float,
    private val endScale: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = (valueAnimator.animatedValue as Float)
        // The matrix's current values are passed as the start, so each frame continues from the
        // result of the last frame.
        matrix.translateX = ViewUtils.interpolate(matrix.translateX, endX, value)
        matrix.translateY = ViewUtils.interpolate(matrix.translateY, endY, value)
        matrix.scale = ViewUtils.interpolate(matrix.scale, endScale, value)
        matrix.target?.invalidate()
    }
}
