/*
 * Shows a forced-update screen styled from view-model data and sends the user to the store
 * listing. Once the view exists, a coroutine tied to the view lifecycle fetches the update data,
 * applies its text, colors and image to the layout, and calls checkForceUpdate. Only after those
 * calls return does it attach the button listener, so taps before then do nothing.
 */
package com.renlenex.coloring.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.renlenex.coloring.R
import app.coloring.ui.ColoringBaseFragment
import app.coloring.viewmodel.ForceUpdateFragmentViewModel
import app.store.AppInstallChecker
import kotlinx.coroutines.launch

class ForceUpdateFragment : ColoringBaseFragment() {

    override val viewModel: ForceUpdateFragmentViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
    // XML yüklemesini burada yapıyoruz:
    return inflater.inflate(R.layout.fragment_force_update, container, false)
}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle scope cancels this work when the view is destroyed, so the later
        // requireView calls do not run against a missing view after a suspension.
        viewLifecycleOwner.lifecycleScope.launch {
            // A null result skips all styling below, and the layout keeps its own default text and
            // colors.
            val data = viewModel.getForceUpdateData() // Get the force update data from the view model

            // If data is loaded, dynamically update the UI
            data?.let {
                // Load the image from the URL using Glide, without caching
                Glide.with(activity!!)
                    .load(it.graphicsUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(requireView().findViewById<ImageView>(R.id.imageView)!!)

                requireView().findViewById<TextView>(R.id.title_text)!!.text = it.title
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything else, which would end this coroutine before
                // the button is wired.
                requireView().findViewById<TextView>(R.id.title_text)!!.setTextColor(Color.parseColor(it.titleColor))
                requireView().findViewById<TextView>(R.id.message_text)!!.text = it.message
                requireView().findViewById<TextView>(R.id.message_text)!!.setTextColor(Color.parseColor(it.messageColor))
                requireView().findViewById<Button>(R.id.update_button)!!.text = it.buttonText
                requireView().findViewById<Button>(R.id.update_button)!!.setTextColor(Color.parseColor(it.buttonTextColor))
                requireView().findViewById<Button>(R.id.update_button)!!.setBackgroundColor(Color.parseColor(it.buttonColor))
            }

            // This runs after styling, and its return value is not used here.
            viewModel. checkForceUpdate()

            requireView().findViewById<Button>(R.id.update_button)!!.setOnClickListener {
                // The activity is read at click time, so a click after the fragment is detached
                // does nothing.
                activity?.let {
                    AppInstallChecker.openStorePage(it, "com.renlenex.coloring", 26)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
