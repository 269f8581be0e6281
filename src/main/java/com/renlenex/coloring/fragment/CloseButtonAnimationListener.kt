/*
 * Runs when the close button's fade-in ends: it tints the button with the configured color, makes
 * it visible and gives it the close action, which can grant premium, logs a close event with the
 * fragment's offer fields and then navigates up.
 */
package com.renlenex.coloring.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageButton
import app.util.GlideUtils

class CloseButtonAnimationListener(private val button: ImageButton,
                                   private val fragment: SubscriptionFragment,
                                   delay: Long,
                                   private val closeButtonColor: String) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        button.apply {
            setColorFilter(GlideUtils.parseColor(closeButtonColor))
            visibility = View.VISIBLE
            setOnClickListener {
                // A missing arguments bundle or a missing key counts as false, so premium is set
                // only when the fragment was opened with app_start set to true.
                val isAppReset = fragment.arguments?.getBoolean("app_start", false) ?: false
                if (isAppReset) {
                    fragment.viewModel.setPremium(true)
                }
                fragment.viewModel.logSubscriptionPurchase(
                    "close", fragment.offerType, fragment.offerScreenId,
                    fragment.screenName, fragment.touchpoint, null, null
                )
                fragment.navController?.navigateUp()
            }
        }
    }
}
