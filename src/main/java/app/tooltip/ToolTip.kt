/*
 * Shows a floating hint bubble in its own application-panel window over an activity, pointing at
 * an anchor view. The nested Builder collects options and seeds position, corner radius and
 * background color from the TooltipData; build() hands it to the ToolTip constructor. The init
 * block inflates one of three layouts into a full-screen FrameLayout, measures it, and computes an
 * ArrowGeometry from the bubble origin, the arrow tip and the anchor center, then passes arrow
 * settings to the background drawable. show() applies that geometry as translations, adds the
 * container to the WindowManager, starts a bouncing animation, stores -1 under the anchor's tag in
 * HintPreferences, logs a view event and may schedule a timed removal; dismiss() removes the
 * window and notifies the listener.
 */
package app.tooltip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context.WINDOW_SERVICE
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.PointF
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.analytics.AnalyticsSender
import app.coloring.analytics.TooltipActionEvent
import app.coloring.analytics.TooltipViewEvent
import app.coloring.analytics.CommonUtils
import app.tooltip2.TooltipData
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.RequestManager
import com.renlenex.coloring.R

class ToolTip(val activity: FragmentActivity?, val data: TooltipData?, private val builder: Builder) {

    /**
     * Created on first use. It stays null when activity is null, so sendEvent and the view event
     * in show() then send nothing.
     */
    private val analyticsSender by lazy { activity?.let { AnalyticsSender.getValue(it.applicationContext) } }

    /**
     * Has no members of its own. show() and dismiss() cast it to HintAnimator.Dismiss before
     * calling onDismiss, so an assigned listener that lacks that type fails with
     * ClassCastException.
     */
    interface DismissListener

    enum class Position {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        CENTER,
    }

    /**
     * Callers set the public fields directly. The init block below runs before any caller
     * assignment, so values a caller sets afterwards override the ones taken from data.
     */
    class Builder(private val activity: FragmentActivity?, private val data: TooltipData?) {

        @JvmField var anchorView: View? = null
        @JvmField var tag: String? = null
        @JvmField var showIcon: Boolean = false
        @JvmField var dismissOnTouchOutside: Boolean = false
        var analyticsEnabled: Boolean = false
        @JvmField var isAnimated: Boolean = true
        /**
         * When true, the ToolTip init copies position, arrowSize and the computed arrow target
         * into the background drawable.
         */
        var autoPosition = true
        @JvmField var position: Position = Position.BOTTOM
        var offset: Point? = null
        /**
         * Used as the inset in the arrow-tip formulas (via xInset) and as the drawable's padding.
         */
        var arrowSize = 28f
        @JvmField var radius = 40f
        @JvmField var backgroundColor = Color.WHITE
        var glideRequestManager: RequestManager? = null
        @JvmField var intCallback: (Int) -> Unit = {}
        @JvmField var action: () -> Unit = {}

        init {
            data?.let { data ->
                position = when {
                    // TextUtils.isEmpty also covers null, so a missing, empty or unrecognised
                    // gravity string all give BOTTOM.
                    !TextUtils.isEmpty(data.gravity) -> when (data.gravity) {
                        "bottom" -> Position.BOTTOM
                        "center" -> Position.CENTER
                        "left" -> Position.LEFT
                        "right" -> Position.RIGHT
                        "top" -> Position.TOP
                        else -> Position.BOTTOM
                    }
                    else -> Position.BOTTOM
                }
                radius = CommonUtils.dpToPx(data.radius)
                // A null color falls back to white; a malformed string makes Color.parseColor
                // throw IllegalArgumentException.
                backgroundColor = Color.parseColor(data.backgroundColor ?: "#FFFFFF")
            }
        }

        /**
         * The offset is added to the computed bubble origin in the ToolTip init, after screen
         * clamping; both coordinates default to 0.
         */
        fun anchorTo(anchorView: View, x: Int = 0, y: Int = 0): Builder {
            this.anchorView = anchorView
            offset = Point(x, y)
            return this
        }

        fun build(): ToolTip {
            // An offset alone passes this check, but the geometry is computed only when anchorView
            // is set, so start, tip and end then stay at zero.
            if (anchorView == null && offset == null) {
                throw IllegalArgumentException("missing anchor point or anchor view")
            }
            return ToolTip(activity, data, this)
        }
    }

    /**
     * Root of the panel window; it stays null when activity was null, which makes show() add
     * nothing and dismiss() remove nothing.
     */
    private var container: FrameLayout? = null
    private var tooltipView: View? = null
    private var arrowView: TooltipOverlayView? = null

    /**
     * Set once by the init block; show() reads it to place the bubble and the icon.
     */
    var geometry: ArrowGeometry? = null
    var showEnabled = true
    var dismissListener: DismissListener? = null

    fun sendEvent(type: String) {
        analyticsSender?.let {
            it.sendAnalyticsEvent(
                    TooltipActionEvent(builder.tag, builder.anchorView?.tag.toString(), builder.analyticsEnabled, type),
                    activity?.lifecycleScope
            )
        }
    }

    fun show() {
        if (!showEnabled) return
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        val wm = activity.getSystemService(WINDOW_SERVICE) as WindowManager
        val params = WindowManager.LayoutParams()
        params.gravity = Gravity.TOP or Gravity.START
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.format = PixelFormat.TRANSLUCENT
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        // The hex hash code gives each instance's window a distinct title.
        params.title = "ToolTip:" + Integer.toHexString(hashCode())
        // On API 28 and above the window may extend into the cutout area, so its origin matches
        // the screen coordinates that getLocationOnScreen produced for the geometry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // Without geometry the bubble stays at the container's top-left corner.
        tooltipView?.translationX = geometry?.let { it.start.x + it.arrowX } ?: 0f
        tooltipView?.translationY = geometry?.let { it.start.y + it.arrowY } ?: 0f
        arrowView?.let {
            // Centers the icon on the anchor center. Example: measured width 60 and end.x 500 give
            // translationX 470.
            it.translationX = ((geometry?.end?.x ?: 0f) - it.measuredWidth / 2)
            it.translationY = ((geometry?.end?.y ?: 0f) - it.measuredHeight / 2)
        }

        wm.addView(container, params)

        // BOTTOM starts 5 px below the bubble's current y and TOP 5 px above it. RIGHT starts 5 px
        // to the right of x; LEFT and CENTER fall into the else branch and start 5 px to the left.
        // Example: BOTTOM with y 300 animates between 305 and 320.
        val (animationProperty, animationProgress) = when (builder.position) {
            Position.BOTTOM, Position.TOP -> "translationY" to (tooltipView?.y ?: 0f) + if (builder.position == Position.BOTTOM) 5f else -5f
            else -> "translationX" to (tooltipView?.x ?: 0f) + if (builder.position == Position.RIGHT) 5f else -5f
        }

        ObjectAnimator.ofFloat(
                tooltipView,
                animationProperty,
                animationProgress,
                animationProgress + 15f).also {
            it.duration = 400L
            it.interpolator = AccelerateDecelerateInterpolator()
            // INFINITE with REVERSE makes the bubble bob back and forth continuously over the 15
            // px range.
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatMode = ValueAnimator.REVERSE
            it.start()
        }

        val saveHints = HintPreferences.load(activity.applicationContext)
        // A missing anchor or tag becomes the key "null", because toString on null yields that
        // string.
        saveHints[(builder.anchorView?.tag).toString()] = -1
        HintPreferences.save(activity.applicationContext, saveHints)

        analyticsSender?.sendAnalyticsEvent(
                TooltipViewEvent(builder.tag, builder.anchorView?.tag.toString(), builder.analyticsEnabled),
                activity?.lifecycleScope
        )

        // A duration of -1 keeps the bubble until dismiss() is called; any other value removes it
        // after that many milliseconds.
        if (data != null && data.duration != -1L) {
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    // Skips the removal when dismiss() already detached the container, since
                    // WindowManager.removeView throws IllegalArgumentException for a view it does
                    // not hold.
                    if (container?.isAttachedToWindow == true) {
                        wm.removeView(container)
                        dismissListener?.let { (it as HintAnimator.Dismiss).onDismiss() }
                        sendEvent("timeout")
                        // Clearing the listener here and in dismiss() means onDismiss runs once
                        // even if both the timeout and dismiss() happen.
                        dismissListener = null
                    }
                }
            }, data.duration)

        }
    }

    /**
     * If the container is not attached yet, its children are cleared and a one-shot listener
     * removes it as soon as it attaches. The dismiss listener is notified in both cases.
     */
    fun dismiss() {
        if (activity == null) return
        val wm = activity.getSystemService(WINDOW_SERVICE) as WindowManager
        if (container?.isAttachedToWindow == true) {
            wm.removeView(container)
        } else {
            container?.removeAllViews()
            container?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    Log.d("isAttached", "false")
                    if (container?.isAttachedToWindow == true) {
                        wm.removeView(container)
                        Log.d("isAttached", "true")
                    }
                    // Unregisters itself, so later attach events of the same container are not
                    // affected.
                    container?.removeOnAttachStateChangeListener(this)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
        dismissListener?.let { (it as HintAnimator.Dismiss).onDismiss() }
        dismissListener = null
    }

    /**
     * Runs after the property initializers above it, so the views it creates are not reset to
     * null. Moving this block above those declarations would null them out again.
     */
    init {
        if (activity != null) {
            container = FrameLayout(activity.applicationContext)
            container?.run {
                removeAllViews()
            }
            with(builder) {
                // Without data nothing is inflated or measured, and the container only gets its
                // touch listener.
                data?.let { data ->
                    tooltipView = when (data.type) {
                        "image" -> {
                            LayoutInflater.from(activity)
                                    .inflate(R.layout.tooltip_image_layout, container, false).apply {
                                        findViewById<TextView>(R.id.tool_tip_title)?.apply {
                                            text = data.title
                                            gravity = CommonUtils.parseGravity(data.titleGravity)
                                            setTextColor(Color.parseColor(data.titleColor))
                                        }
                                        // The icon is loaded only when a Glide RequestManager was
                                        // supplied.
                                        glideRequestManager?.run {
                                            findViewById<ImageView>(R.id.tool_tip_icon)?.let { this.load(data.imagePath).into(it) }
                                        }
                                    }
                        }
                        "title" -> {
                            LayoutInflater.from(activity)
                                    .inflate(R.layout.tooltip_title_layout, container, false).apply {
                                        findViewById<TextView>(R.id.tool_tip_title)?.apply {
                                            text = data.title
                                            gravity = CommonUtils.parseGravity(data.titleGravity)
                                            // Color.parseColor throws on a null or malformed
                                            // titleColor, so the "image" and "title" types need a
                                            // valid title color.
                                            setTextColor(Color.parseColor(data.titleColor))
                                        }
                                    }
                        }
                        else -> {
                            // Any other type uses the single layout and sets no title.
                            LayoutInflater.from(activity)
                                    .inflate(R.layout.tooltip_single_layout, container, false)
                        }
                    }

                    // Applies to every layout that contains a subtitle view, whatever the type.
                    tooltipView?.findViewById<TextView>(R.id.tool_tip_sub_title)?.apply {
                        text = data.subTitle
                        gravity = CommonUtils.parseGravity(data.subTitleGravity)
                        setTextColor(Color.parseColor(data.subTitleColor))
                    }

                    container?.addView(tooltipView, FrameLayout.LayoutParams(-2, -2))

                    if (showIcon) {
                        // The overlay is tinted with rippleColor and later centered on the anchor
                        // by show().
                        arrowView = TooltipOverlayView(activity.applicationContext, Color.parseColor(data.rippleColor)).apply {
                            adjustViewBounds = true
                            layoutParams = ViewGroup.LayoutParams(-2, -2)
                        }
                        container?.addView(arrowView, FrameLayout.LayoutParams(-2, -2))
                    }

                    container?.setMeasureAllChildren(true)
                    // A spec of 0 is UNSPECIFIED in both dimensions, so each child reports its
                    // natural size; the measured sizes feed the geometry below and the icon
                    // centering in show().
                    container?.measure(0, 0)

                    // `this` here is the builder, so the drawable reads its radius, color and
                    // arrow settings.
                    val backgroundDrawable = TooltipBackgroundDrawable(activity.applicationContext, this)
                    val windowPoint = IntArray(2)
                    var xInset = builder.arrowSize
                    val start = PointF()
                    val end = PointF()
                    // arrow position relative to the tooltip view
                    val tip = PointF()
                    val width = tooltipView?.measuredWidth ?: 0
                    val height = tooltipView?.measuredHeight ?: 0

                    // All positions are screen pixels. end is always the anchor's center, while
                    // start is the bubble's top-left corner for the chosen side.
                    builder.anchorView?.let {
                        it.getLocationOnScreen(windowPoint)
                        end.x = windowPoint[0] + (it.width / 2).toFloat()
                        end.y = windowPoint[1] + (it.height / 2).toFloat()
                        when (builder.position) {
                            // The bubble's right edge touches the anchor's left edge and the
                            // bubble is vertically centered. Example: height 200 and arrowSize 28
                            // give tip.y 100 - 14 - 20 = 66.
                            Position.LEFT -> {
                                windowPoint[1] += it.height / 2
                                start.x = (windowPoint[0] - width).toFloat()
                                start.y = (windowPoint[1] - height / 2).toFloat()
                                tip.y = height / 2 - xInset / 2 - xInset / 1.4f
                            }
                            // The bubble's left edge touches the anchor's right edge, with the
                            // same vertical centering and tip.y as LEFT.
                            Position.RIGHT -> {
                                windowPoint[0] += it.width
                                windowPoint[1] += it.height / 2
                                start.x = windowPoint[0].toFloat()
                                start.y = (windowPoint[1] - height / 2).toFloat()
                                tip.y = height / 2 - xInset / 2 - xInset / 1.4f
                            }
                            // The bubble is centered on the anchor and the tip stays at zero.
                            Position.CENTER -> {
                                windowPoint[0] += (it.width / 2)
                                windowPoint[1] += (it.height / 2)
                                start.x = (windowPoint[0] - width / 2).toFloat()
                                start.y = (windowPoint[1] - height / 2).toFloat()
                            }
                            // The bubble hangs below the anchor and is horizontally centered.
                            // Example: width 400 and arrowSize 28 give tip.x 200 - 20 - 14 = 166.
                            Position.BOTTOM -> {
                                windowPoint[0] += (it.width / 2)
                                windowPoint[1] += it.height
                                start.x = (windowPoint[0] - width / 2).toFloat()
                                start.y = windowPoint[1].toFloat()
                                tip.x = width / 2 - xInset / 1.4f - xInset / 2
                            }
                            // windowPoint[1] keeps the anchor's top, so the bubble's bottom edge
                            // sits on it.
                            Position.TOP -> {
                                windowPoint[0] += (it.width / 2)
                                start.x = (windowPoint[0] - width / 2).toFloat()
                                start.y = (windowPoint[1] - height).toFloat()
                                tip.x = width / 2 - xInset / 1.4f - xInset / 2
                            }
                        }
                        // keep the tooltip inside the screen width
                        val metrics = activity.resources?.displayMetrics?.widthPixels ?: 1
                        // The clamp depends on which half of the screen the anchor point is in.
                        // Example: screen 1080, width 400, anchor x 900, arrowSize 28 gives
                        // start.x 700, which overflows, so start.x becomes 680 and tip.x becomes
                        // 900 - 680 - 14 - 20 = 186.
                        if (windowPoint[0] > metrics / 2) {
                            if (start.x + width > metrics) {
                                start.x = (metrics - width).toFloat()
                                tip.x = windowPoint[0] - start.x - xInset / 2 - xInset / 1.4f
                            }
                        } else {
                            // Example for the left half: anchor x 100 and width 400 give start.x
                            // -100. That is clamped to 0, and tip.x becomes 100 - 14 - 20 = 66.
                            if (start.x < 0) {
                                start.x = 0f
                                tip.x = windowPoint[0] - xInset / 2 - xInset / 1.4f
                            }
                        }

                        // The offset is added after clamping, so it moves the bubble without
                        // changing tip.
                        start.x += builder.offset?.x ?: 0
                        start.y += builder.offset?.y ?: 0
                    }

                    geometry = ArrowGeometry(start, tip, end)

                    tooltipView?.background = backgroundDrawable
                    // dpToPx converts the shadow width into an elevation, so the bubble casts a
                    // shadow.
                    tooltipView?.elevation = CommonUtils.dpToPx(data.shadowWidth)
                    if (autoPosition) {

                        val newPosition = position
                        val newArrowSize = arrowSize

                        // The arrow target is the tip shifted by the geometry's arrowX and arrowY;
                        // it stays null when geometry is null.
                        val newAnchor = geometry?.let {
                            PointF(it.tip.x + it.arrowX, it.tip.y + it.arrowY)
                        }

                        // The drawable is updated only when position, padding or target differ
                        // from its current values.
                        if (newPosition != backgroundDrawable.arrowPosition || newArrowSize != backgroundDrawable.padding || backgroundDrawable.arrowTarget != newAnchor) {
                            backgroundDrawable.arrowPosition = newPosition
                            backgroundDrawable.padding = newArrowSize
                            // The pixel arrow size is divided by the drawable's scale and
                            // truncated to an Int.
                            backgroundDrawable.arrowSize = (newArrowSize / backgroundDrawable.scale).toInt()
                            backgroundDrawable.arrowTarget = newAnchor?.let { PointF(it.x, it.y) }
                            val drawable = backgroundDrawable
                            // Before layout the bounds are empty, so the path is rebuilt and
                            // redrawn here only if the drawable already has a size.
                            if (!drawable.bounds.isEmpty) {
                                drawable.buildPath(drawable.bounds)
                                drawable.invalidateSelf()
                            }
                        }


                    }
                }
            }
            // Installed whether or not data was present; the listener receives both this ToolTip
            // and the builder.
            container?.setOnTouchListener(TouchDismissListener(this, builder))
        }
    }
}
