/*
 * Shows the story card only when the view model finds one by the story's name and lastModifiedTime
 * is 0.
 */
package app.coloring.ui

import android.view.View
import android.widget.ImageButton
import app.template.model.Story
import com.renlenex.coloring.R
import com.renlenex.coloring.fragment.StoryDetailsFragment

fun StoryDetailsFragment.checkIsStoryCardExist(story: Story) {
    val storyCard = viewModel.findStoryById(story.name)
    if (storyCard == null || story.lastModifiedTime != 0L) {
        hideStoryCard()
    } else {
        showStoryCard(storyCard, true)
    }
    view?.findViewById<ImageButton>(R.id.btn_story_card)?.run {
        // The button shows whenever a card exists and the story is not fully completed, even when
        // the card itself is hidden.
        visibility = if (storyCard != null && story.completedCount != story.templatesCount) View.VISIBLE else View.GONE
    }
}
