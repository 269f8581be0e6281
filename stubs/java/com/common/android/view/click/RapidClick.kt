// Stand-in for the maker's click library (com.common.android.view.click), which no registry serves: the member that
// the camera screen calls.
package com.common.android.view.click

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * Runs action when a finger lifts over the view, through a touch listener, so it works on a view that is not
 * clickable. A second tap within a second of the last one it ran for is ignored.
 */
fun View.setRapidClickListener(action: (View) -> Unit) {
    var lastTap = -1000L
    setOnTouchListener { view, event ->
        val inside = event.x >= 0 && event.y >= 0 && event.x < view.width && event.y < view.height
        if (event.actionMasked == MotionEvent.ACTION_UP && inside && SystemClock.elapsedRealtime() - lastTap >= 1000) {
            lastTap = SystemClock.elapsedRealtime()
            action(view)
        }
        true
    }
}
