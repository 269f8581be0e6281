/*
 * Removes or fills the library ribbon each time the observed value changes. If the value is null
 * or any of three subscription checks on the fragment's view model returns true, the ribbon view
 * is removed from its parent. Otherwise the ribbon's title and subtitle are written into the
 * fragment's text views.
 */
package app.coloring.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import app.template.model.Ribbon
import com.renlenex.coloring.R
import com.renlenex.coloring.fragment.LibraryFragment

internal class LibraryRibbonObserver<T>(
    private val libraryFragment: LibraryFragment,
    private val ribbonView: View,
) : Observer<T> {

    override fun onChanged(value: T) {
        val ribbon = value as Ribbon?
        if (ribbon == null ||
            libraryFragment.viewModel.isSubscriptionPurchased() ||
            libraryFragment.viewModel.isSwitchSubscriptionEnabled() ||
            libraryFragment.viewModel.isSubscriptionActive()
        ) {
            (this.ribbonView as ViewGroup).removeView(
                this.libraryFragment.view?.findViewById<View>(R.id.ribbon))
            return
        }
        // requireView throws if the fragment has no view, unlike the null-safe lookup used in the
        // removal branch.
        this.libraryFragment.requireView().findViewById<TextView>(R.id.title)!!.text = ribbon.title
        this.libraryFragment.requireView().findViewById<TextView>(R.id.sub_title)!!.text = ribbon.subtitle
    }
}
