/*
 * Shows or hides a close-button panel around a view animation. When visible is false, the layout
 * is shown as the animation starts; when it is true, the layout is removed when the animation
 * ends. At start, the fragment's close button is tinted from fromColor to toColor over 100 ms.
 */
package app.coloring.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageButton
import app.ViewIds
import app.coloring.viewmodel.AudioViewModel

class CloseButtonFadeListener(val layout: FrameLayout, val fromColor: Int, val toColor: Int, val owner: MusicDialogFragment,
                              val visible: Boolean, val callback: AudioViewModel?): Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        if(visible) layout.visibility = View.GONE
        // Tells the view model the panel's new state, the opposite of visible.
        callback?.setPanelVisible(!visible)
    }

    override fun onAnimationStart(animation: Animation?) {
        if(!visible) layout.visibility = View.VISIBLE
        ValueAnimator.ofArgb(fromColor, toColor).apply {
            duration = 100L
            addUpdateListener {
                owner.view?.findViewById<ImageButton>(ViewIds.close_btn)?.setColorFilter(it.animatedValue as Int)
            }
        }.start()
    }
}
