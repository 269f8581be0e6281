/*
 * Draws a tooltip anchor's pulse: a fixed dot with a ring that widens and fades. A ValueAnimator
 * started at construction loops progress from 0 to 1 every 1.2 s and invalidates the drawable;
 * draw derives the ring's radius and alpha from that progress. setVisible stops the loop when
 * hidden and starts it again when shown.
 */
package com.renlenex.tooltip

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** The ripple over a tooltip's anchor: a dot of [color] with a ring that keeps growing out of it and fading. */
class TooltipOverlayDrawable(context: Context, color: Int) : Drawable() {
    /**
     * 48 dp: at density 2 that is 96 px, with a 6 px ring stroke.
     */
    private val size = (48 * context.resources.displayMetrics.density).toInt()
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = size / 16f
    }
    private var progress = 0f
    private val animator: ValueAnimator

    init {
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        // Bounds 96 px wide give radius 48: a dot of 16, and a ring growing from 16 to 48 as
        // progress goes from 0 to 1.
        val radius = bounds.width().coerceAtMost(bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius / 3, dotPaint)
        // Fades from the dot's alpha to 0.
        ringPaint.alpha = ((1 - progress) * dotPaint.alpha).toInt()
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius / 3 + progress * radius * 2 / 3, ringPaint)
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        // Shown again, the loop restarts only when asked to or when it is not running.
        if (!visible) animator.cancel() else if (restart || !animator.isStarted) animator.start()
        return super.setVisible(visible, restart)
    }

    override fun getIntrinsicWidth() = size

    override fun getIntrinsicHeight() = size

    override fun setAlpha(alpha: Int) {
        // The ring follows too, since draw derives its alpha from the dot's.
        dotPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        dotPaint.colorFilter = colorFilter
        ringPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
