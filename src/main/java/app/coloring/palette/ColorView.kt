/*
 * Draws one palette swatch: a rounded square of the current color, centered in the view, topped by
 * its number, a check mark, or an eraser or restore icon depending on mode and state. Setting
 * color recomputes the fill, outline and text paints that onDraw reads. The active and colorDone
 * setters and setColorAndInvalidate trigger a redraw, but the plain color setter does not.
 * startPulseAnimation briefly grows the square by changing itemWidth, which onDraw uses as the
 * square's side.
 */
package app.coloring.palette

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import app.animation.AnimationListener
import com.renlenex.coloring.R

class ColorView(context: Context) : View(context, null, 0) {
    /**
     * Updates only the paints and does not invalidate; call setColorAndInvalidate to have the
     * change drawn at once.
     */
    @ColorInt
    var color: Int = 0
        set(@ColorInt value) {
            field = value
            colorPaint.color = field
            // Near-white colors use a fixed resource color for the outline; any other color
            // outlines in itself.
            strokePaint.color = if (field.isNearWhite()) {
                ContextCompat.getColor(context, R.color.color_item_for_white_color)
            } else field
            // Order matters: pure white passes both checks, so the near-white branch must come
            // first. A yellow such as #FFFF00 (red 255, green 255) gets the yellow text color;
            // anything else gets white text.
            textPaint.color = when {
                field.isNearWhite() -> ContextCompat.getColor(context, R.color.color_item_for_white_color)
                field.isYellowish() -> ContextCompat.getColor(context, R.color.color_item_for_yellow_color)
                else -> Color.WHITE
            }
        }

    var active: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    var colorDone: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Must be set before the first draw that shows text, because onDraw reads the lateinit text
     * built here.
     */
    var number: Int = 0
        set(text) {
            field = text
            this.text = text.toString()
        }

    private lateinit var text: String
    private var colorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var selectedStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var fillRect = RectF()
    private var strokeRect = RectF()
    //Active color fields
    private var itemWidth: Float = resources.getDimension(R.dimen.color_view_item_width)
    private val cornerRadius: Float = resources.getDimension(R.dimen.color_item_corner_radius)
    private val strokeWidth: Float = resources.getDimension(R.dimen.selected_color_stroke_width)
    private val selectedCornerRadius: Float = resources.getDimension(R.dimen.selected_color_corner_radius)
    /**
     * Selects what onDraw centers over the swatch: the number or check mark in COLOR, otherwise a
     * fixed icon.
     */
    var mode: Mode = Mode.COLOR
    /**
     * When false, COLOR mode draws neither the number nor the check mark; ERASER and RESTORE icons
     * still appear.
     */
    var drawText = true

    init {
        colorPaint.color = color
        colorPaint.style = Paint.Style.FILL
        textPaint.color = when {
            color.isNearWhite() -> ContextCompat.getColor(context, R.color.color_item_for_white_color)
            color.isYellowish() -> ContextCompat.getColor(context, R.color.color_item_for_yellow_color)
            else -> Color.WHITE
        }
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = resources.getDimension(R.dimen.color_item_text_size)
        textPaint.textAlign = Paint.Align.CENTER
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = if (color.isNearWhite()) {
            ContextCompat.getColor(context, R.color.color_item_for_white_color)
        } else color
        selectedStrokePaint.style = Paint.Style.STROKE
        selectedStrokePaint.strokeWidth = strokeWidth
        selectedStrokePaint.color = ContextCompat.getColor(context, R.color.color_item_for_white_color)
    }

    fun startPulseAnimation() {
        // Runs v from 0 to 0.2 and back twice: repeatCount 3 with REVERSE gives four 500 ms
        // passes, 2 s in all.
        val pulse = ValueAnimator.ofFloat(0f, 0.2f).apply {
            duration = 500
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 3
        }
        val startSize = resources.getDimension(R.dimen.color_view_item_width)
        val endSize = startSize + startSize * 0.1f

        // Flipped on every repeat, so the size is computed relative to the other end
        var reverse = false
        pulse.addUpdateListener {
            val v = it.animatedValue as Float
            // In either branch the width works out to startSize*(1+v); with startSize 40, the peak
            // v of 0.2 gives 48.
            val updatedSize = if (reverse) {
                endSize - (0.1f - v)*startSize
            } else {
                v*startSize + startSize
            }
            itemWidth = updatedSize
            invalidate()
        }
        pulse.addListener(object : AnimationListener {
            override fun onAnimationRepeat(animation: Animator) {
                reverse = !reverse
            }

            override fun onAnimationEnd(animation: Animator) {
                // Restores the base width.
                itemWidth = startSize
                invalidate()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        pulse.start()
    }

    /**
     * Blue is ignored, so only red and green above 245 decide; white also passes.
     */
    fun Int.isYellowish() =
            Color.red(this) > 245 && Color.green(this) > 245

    fun Int.isNearWhite(): Boolean {
        val hsv = FloatArray(3)
        Color.colorToHSV(this, hsv)
        // Needs low saturation and high brightness: #E0E0E0 has saturation 0 and value about 0.88,
        // so it counts; #D0D0D0, with value about 0.82, does not.
        return hsv[1] < 0.2f && hsv[2] > 0.85f
    }

    override fun onDraw(canvas: Canvas) {

        // The square of side itemWidth is centered; a 100x100 view with itemWidth 60 spans 20 to
        // 80 on both axes.
        val itemLeft = (width - itemWidth) / 2f
        val itemTop = (height - itemWidth) / 2f
        val itemRight = itemLeft + itemWidth
        val itemBottom = itemTop + itemWidth
        fillRect.set(itemLeft, itemTop, itemRight, itemBottom)
        canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, colorPaint)
        // Near-white swatches also get an outline in the fixed resource color, drawn over the fill
        // with the same corner radius.
        if (color.isNearWhite()) {
            canvas.drawRoundRect(
                fillRect, cornerRadius, cornerRadius,
                selectedStrokePaint
            )
        }
        val drawable: BitmapDrawable? = when (mode) {
            Mode.COLOR -> {
                if (colorDone) {
                    if (drawText) {
                        // The cast requires these drawables to be bitmap resources; near-white
                        // swatches get the white-color variant of the check.
                        ContextCompat.getDrawable(
                            context,
                            if (color.isNearWhite()) {
                                R.drawable.check_for_white
                            } else R.drawable.check
                        ) as BitmapDrawable
                    } else null
                } else {
                    val xPos = (width / 2)
                    // ascent is negative, so subtracting the mean of descent and ascent puts the
                    // text's vertical middle at the view's center.
                    val yPos = (height / 2 - (textPaint.descent() + textPaint.ascent()) / 2)
                    if (drawText) {
                        canvas.drawText(text, xPos.toFloat(), yPos.toFloat(), textPaint)
                    }
                    null
                }
            }
            // Eraser and restore icons are drawn regardless of colorDone and drawText.
            Mode.ERASER -> ContextCompat.getDrawable(context, R.drawable.eraser_ic) as BitmapDrawable
            Mode.RESTORE -> ContextCompat.getDrawable(context, R.drawable.reset_color_ic) as BitmapDrawable

        }
        drawable?.run {
            val bitmap = bitmap
            // Bitmaps are drawn at their own pixel size, centered in the view, not scaled to the
            // swatch.
            canvas.drawBitmap(
                bitmap,
                (width - bitmap.width) / 2f,
                (height - bitmap.height) / 2f,
                null
            )
        }
        if (active) {
            // The selection outline follows the view bounds, inset by strokeWidth, not the swatch,
            // so it does not move with the pulse.
            strokeRect.set(
                strokeWidth, strokeWidth, width - strokeWidth,
                height - strokeWidth
            )
            canvas.drawRoundRect(
                strokeRect, selectedCornerRadius, selectedCornerRadius,
                strokePaint
            )
        }
    }

    /**
     * Assigns through the color setter, which already refreshes the paints, then invalidates so
     * the new color is drawn.
     */
    fun setColorAndInvalidate(color: Int) {
        this.color = color
        colorPaint.color = color
        strokePaint.color = if (color.isNearWhite()) {
            ContextCompat.getColor(context, R.color.color_item_for_white_color)
        } else color
        invalidate()
    }

    enum class Mode {
        COLOR, ERASER, RESTORE
    }
}
