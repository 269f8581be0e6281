/*
 * Makes a floating action button that the user can drag within its parent and tap to switch the
 * app between night and light mode. onTouch handles the whole gesture. ACTION_DOWN records the raw
 * touch point and the view's offset from it and schedules a long-press runnable. ACTION_MOVE
 * cancels that runnable once the finger strays and moves the view, clamped inside the parent minus
 * margins, while ACTION_UP treats a short, nearly still press as a tap. A long press instead shows
 * a toast and posts FloatingButtonRunnable five seconds later.
 */
package com.renlenex.coloring.view

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.renlenex.coloring.ColoringApplication
import app.coloring.analytics.CommonUtils
import app.coloring.palette.FloatingButtonRunnable
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MovableFloatingActionButton : FloatingActionButton, View.OnTouchListener {
    /**
     * Raw screen coordinates at ACTION_DOWN; ACTION_UP measures against them to tell a tap from a
     * drag.
     */
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f
    /**
     * View position minus the touch point at ACTION_DOWN; adding it to each new raw point keeps
     * the finger on the same spot of the button while dragging.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    private var pressTime: Long = 0
    private var longPressRunnable: Runnable? = null
    private val sharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(
            context
        )
    }
    private var touchHandler: Handler? = Handler()
    /**
     * A press held this many milliseconds without being cancelled runs the toast runnable; a tap
     * must also end within clickTimeout, likewise 200 ms.
     */
    private var longPressDelay = 200L
    private var clickTimeout = 200L
    /**
     * Largest movement in pixels, on each axis, that ACTION_UP still counts as a tap; cancelling
     * the long press uses a separate 20-pixel distance.
     */
    private val touchSlop = 10.0f
    private val touchDownPoint = PointF()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        setOnTouchListener(this)
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // The button's layout params must carry margins, since the margins set the drag bounds on
        // each side.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                // Raw coordinates, used only for the long-press cancel distance. Dragging
                // uses the raw coordinates stored below.
                touchDownPoint[motionEvent.rawX] = motionEvent.rawY
                // Start checking for a long press
                longPressRunnable = Runnable {
                    showModeChangeToast(this)
                }

                // Each down replaces the stored runnable, so only the latest one can be removed
                // later.
                touchHandler?.postDelayed(longPressRunnable!!, longPressDelay)
                touchDownRawX = motionEvent.rawX
                touchDownRawY = motionEvent.rawY
                offsetX = view.x - touchDownRawX
                offsetY = view.y - touchDownRawY
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Cancel if moved beyond a threshold
                if (CommonUtils.distance(
                        touchDownPoint.x,
                        touchDownPoint.y,
                        motionEvent.rawX,
                        motionEvent.rawY
                    ) > 20.0f
                ) {
                    longPressRunnable?.let { touchHandler?.removeCallbacks(it) }
                }

                var translationX: Float
                var translationY: Float

                val viewWidth = view.width
                val viewHeight = view.height

                val viewParent = view.parent as View
                val parentWidth = viewParent.width
                val parentHeight = viewParent.height

                // Example: a button at x 100 touched at raw x 130 gives offsetX -30, and dragging
                // to raw x 400 asks for x 370, which is then clamped between leftMargin and
                // parentWidth - width - rightMargin.
                val newX: Float = motionEvent.rawX + offsetX

                // Don't allow the FAB past the left hand side of the parent
                translationX = max(layoutParams.leftMargin.toFloat(), newX)

                // Don't allow the FAB past the right hand side of the parent
                translationX = min(
                    (parentWidth - viewWidth - layoutParams.rightMargin).toFloat(),
                    translationX
                )

                val newY = motionEvent.rawY + offsetY

                // Don't allow the FAB past the top of the parent
                translationY = max(layoutParams.topMargin.toFloat(), newY)

                // Don't allow the FAB past the bottom of the parent
                translationY = min(
                    (parentHeight - viewHeight - layoutParams.bottomMargin).toFloat(),
                    translationY
                )

                // A zero-duration animation moves the view at once to the clamped position within
                // its parent.
                view.animate()
                    .x(translationX)
                    .y(translationY)
                    .setDuration(0)
                    .start()
                return true
            }
            MotionEvent.ACTION_UP -> {
                longPressRunnable?.let { touchHandler?.removeCallbacks(it) }
                // Tap test: the finger must stay under 10 px from the down point on each axis and
                // lift within 200 ms, so moving 4 px in 150 ms toggles the mode, while a drag or a
                // slower press only ends the gesture.
                val upRawX = motionEvent.rawX
                val upRawY = motionEvent.rawY

                val upDXs = upRawX - touchDownRawX
                val upDYs = upRawY - touchDownRawY

                // A click
                if (abs(upDXs) < touchSlop && abs(upDYs) < touchSlop && (System.currentTimeMillis() - pressTime) < clickTimeout) {
                    toggleUiMode()
                }

                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                longPressRunnable?.let { touchHandler?.removeCallbacks(it) }
            }
        }
        // Other actions, and CANCEL after its long press is removed, fall through to the default
        // touch handling.
        return super.onTouchEvent(motionEvent)
    }

    /**
     * Flips between MODE_NIGHT_NO and MODE_NIGHT_YES based on the stored "uiMode". A missing key
     * counts as NO, so the first tap picks YES, and any stored value other than NO leads to NO.
     */
    private fun toggleUiMode() {
        val uiMode = sharedPreferences.getInt("uiMode", AppCompatDelegate.MODE_NIGHT_NO)
        val selectedMode = if (uiMode == AppCompatDelegate.MODE_NIGHT_NO)
            AppCompatDelegate.MODE_NIGHT_YES
        else
            AppCompatDelegate.MODE_NIGHT_NO

        // The application object must be a ColoringApplication for this cast to succeed.
        val application = context.applicationContext as ColoringApplication
        application.setUiMode(selectedMode)
    }

    companion object {
        @JvmStatic
        fun toggleUiModeAction(button: MovableFloatingActionButton) {
            button.toggleUiMode()
        }

        fun showModeChangeToast(button: MovableFloatingActionButton) {
            // The view's own handler runs the mode-change work after 5 s, and the toast announces
            // that delay.
            button.handler.postDelayed(FloatingButtonRunnable(button), 5000L)
            Toast.makeText(button.context, "Mode will change after 5 secs", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
