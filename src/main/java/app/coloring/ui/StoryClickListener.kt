/*
 * Handles a tap on a story card. In the fragment's lifecycle scope, it looks up the story by name
 * through the view model. If a match is found, it fades the parent layout out over 300 ms, with
 * CardHideAnimatorListener receiving the found folder, and sends a card_click event.
 */
package app.coloring.ui

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import app.template.model.Story
import com.renlenex.coloring.R
import com.renlenex.coloring.fragment.StoryDetailsFragment
import kotlinx.coroutines.launch

internal class StoryClickListener(
    private val storyDetailsFragment: StoryDetailsFragment, private val storyItem: Story
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The lookup runs in lifecycleScope, so it is cancelled if the fragment is destroyed. A
        // null result changes nothing and sends no event.
        this.storyDetailsFragment.lifecycleScope.launch {
            val folder =
                this@StoryClickListener.storyDetailsFragment.viewModel.findStoryById(
                this@StoryClickListener.storyItem.name)
            if (folder != null) {
                // If the view is gone, the safe calls skip the fade, but the event below is still
                // sent.
                val parentLayout = this@StoryClickListener.storyDetailsFragment.view?.findViewById<CoordinatorLayout>(R.id.parent)
                parentLayout?.animate()?.alpha(0.0f)?.setDuration(300)?.setInterpolator(AccelerateDecelerateInterpolator())?.setListener(
                    CardHideAnimatorListener(parentLayout, this@StoryClickListener.storyDetailsFragment, folder))?.start()
                StoryDetailsFragment.sendEvent(
                    this@StoryClickListener.storyDetailsFragment, "card_click")
            }
        }

            }
}
