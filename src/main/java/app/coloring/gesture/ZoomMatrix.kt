/*
 * Holds a canvas view's pan and zoom, and converts between view and canvas coordinates.
 * applyTransform draws with translateX, translateY and scale, and mapToCanvas reverses that
 * mapping for touch points. fitRect sets a scale and position that fit one rectangle into another,
 * and saves the position as the animation target. animateScale starts its own animation, while
 * createAnimator leaves starting to the caller. Both back off while isAnimating is set.
 */
package app.coloring.gesture

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import app.coloring.analytics.CommonUtils as ViewUtils
import app.coloring.palette.CanvasView

class ZoomMatrix(val target: CanvasView?, @JvmField var viewWidth: Float, @JvmField var viewHeight: Float, @JvmField var translateX: Float, @JvmField var translateY: Float, @JvmField var scale: Float) {

    @JvmField var isAnimating: Boolean = false

    // Start values used by animateScale
    var startScale: Float = 1f
    var startX: Float = 1f
    var startY: Float = 1f

    // Target values, updated by fitRect and used by both animations
    var savedX: Float = 1f
    var savedY: Float = 1f
    @JvmField var endScale: Float = 1f

    enum class FitMode {
        WIDTH,
        HEIGHT,
        CENTER
    }

    /**
     * Reverses applyTransform in place. With viewWidth 1000, scale 2 and translateX 300, view x
     * 700 becomes (700 - 500) / 2 + 300 = 400.
     */
    fun mapToCanvas(point: PointF) {
        point.x = (point.x - viewWidth / 2) / scale + translateX
        point.y = (point.y - viewHeight / 2) / scale + translateY
    }


    fun animateScale(duration: Long, scale: Float, onEndAction: (() -> Unit)?) {
        if (isAnimating) {
            return
        }
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                isAnimating = true
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
                isAnimating = false
            }

            override fun onAnimationEnd(p0: Animator) {
                this@ZoomMatrix.isAnimating = false
                onEndAction?.invoke()
            }
        })
        // Interpolates from fixed start fields. Nothing in this class assigns startX, startY or
        // startScale beyond their initial 1f.
        animator.addUpdateListener { v ->
            val t = v.animatedValue as Float
            translateX = ViewUtils.interpolate(startX, savedX, t)
            translateY = ViewUtils.interpolate(startY, savedY, t)
            // The qualifier is needed because the scale parameter shadows the property. The target
            // zoom here is that parameter, not endScale.
            this@ZoomMatrix.scale = ViewUtils.interpolate(startScale, scale, t)
            target?.invalidate()
        }
        animator.start()
    }

    fun createAnimator(duration: Long): Animator? {
        if (isAnimating) {
            return null
        }
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                isAnimating = true
                target?.enable()
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
                isAnimating = false
            }

            // ValueAnimator also calls this after onAnimationCancel, so disable still follows
            // enable when the animation is cancelled.
            override fun onAnimationEnd(p0: Animator) {
                this@ZoomMatrix.isAnimating = false
                target?.disable()
            }
        })
        animator.addUpdateListener { v ->
            val t = v.animatedValue as Float
            // Unlike animateScale, each frame starts from the current values, so progress toward
            // savedX, savedY and endScale compounds.
            translateX = ViewUtils.interpolate(translateX, savedX, t)
            translateY = ViewUtils.interpolate(translateY, savedY, t)
            scale = ViewUtils.interpolate(scale, endScale, t)
            target?.invalidate()
        }
        return animator

    }

    fun setPosition(x: Float, y: Float) {
        this.translateX = x
        this.translateY = y
    }

    fun applyTransform(canvas: Canvas) {
        // The order is centre, then scale, then shift, so canvas point (translateX, translateY)
        // lands at the view centre.
        canvas.translate(viewWidth / 2, viewHeight / 2)
        canvas.scale(scale, scale)
        canvas.translate(-translateX, -translateY)
    }

    fun fitRect(src: RectF, dst: RectF, mode: FitMode) {
        when (mode) {
            FitMode.WIDTH -> scale = dst.width() / src.width()
            FitMode.HEIGHT -> scale = dst.height() / src.height()
            FitMode.CENTER -> {
                val widthScale = dst.width() / src.width()
                val heightScale = dst.height() / src.height()
                // Picking the smaller ratio keeps all of src inside dst. Fitting src 200x100 into
                // dst 400x400 gives ratios 2 and 4, so WIDTH wins with scale 2.
                fitRect(src, dst, if (widthScale < heightScale) FitMode.WIDTH else FitMode.HEIGHT)
                return
            }
        }
        // Places the centre of src at the centre of dst on screen, since applyTransform then maps
        // src.centerX() to dst.centerX().
        translateX = src.centerX() + (viewWidth / 2 - dst.centerX()) / scale
        translateY = src.centerY() + (viewHeight / 2 - dst.centerY()) / scale
        savedX = translateX
        savedY = translateY
    }


}
