/*
 * Observes ribbon data for the stories screen. When a ribbon arrives and the billing view model
 * reports no active subscription, no purchase and subscription switching disabled, it writes the
 * ribbon's title and subtitle into the ribbon view. Otherwise it removes the ribbon view from the
 * root view.
 */
package app.coloring.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import app.ViewIds
import app.template.model.Ribbon
import com.renlenex.coloring.R
import com.renlenex.coloring.fragment.StoriesFragment

class StoriesRibbonObserver<T>(val storiesFragment: StoriesFragment, val rootView: View?) : Observer<T> {
    override fun onChanged(it: T) {
        // A null value, or any one of the three subscription flags being true, takes the removal
        // branch.
        val value = it as Ribbon?
        if (value != null && (!storiesFragment.billingViewModel
                .isSubscriptionActive && !storiesFragment.billingViewModel
                .isSubscriptionPurchased && !storiesFragment.billingViewModel.isSwitchSubscriptionEnabled)
        ) {
            val view = storiesFragment.requireView().findViewById<View>(ViewIds.stories_ribbon)
            view!!.findViewById<TextView>(R.id.title)!!.text = value.title
            view.findViewById<TextView>(com.renlenex.coloring.R.id.sub_title)!!.text = value.subtitle
        } else {
            (rootView as ViewGroup).removeView(storiesFragment.view?.findViewById<View>(ViewIds.stories_ribbon))
        }
    }
}
