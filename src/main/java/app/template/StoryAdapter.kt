/*
 * Shows story cards whose background and subtitle depend on how many of a story's templates are
 * finished. The card size is computed once in init: in the wide layout two cards share the display
 * width, otherwise one card spans it, and in both cases the height is 10/16 of the width.
 * onBindViewHolder reads the public stories list by position, picks the preview path, sets the new
 * badge and attaches a StoryClickAction for the card.
 */
package app.template

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.coloring.analytics.BitmapLoader
import app.coloring.analytics.TouchFeedback
import app.template.model.Story
import com.bumptech.glide.RequestManager
import com.renlenex.coloring.R
import java.io.File

/**
 * Adapter for stories
 */
class StoryAdapter(
    private val context: Context,
    private val imageLoader: RequestManager,
    private val wideLayout: Boolean,
    val onStoryClick: (story: Story) -> Unit
) : RecyclerView.Adapter<StoryAdapter.StoryViewHolder>() {

    /**
     * Assigning a new list here does not notify the adapter; whoever replaces it has to trigger
     * the refresh.
     */
    @JvmField var stories = listOf<Story>()
    private val cardSize: Pair<Int, Int>
    private val drawableCache = BitmapLoader.getInstance(context)

    init {
        val displayMetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        // Example with a 1080 px display and a 48 px margin: wide gives (1080 - 144) / 2 = 468 by
        // 468 * 10 / 16 = 292, and narrow gives 1080 - 96 = 984 by 615. Integer division drops the
        // fractions.
        cardSize = if (wideLayout) {
            val w = (width - 3 * context.resources.getDimensionPixelSize(R.dimen.margin_16dp)) / 2

            Pair(w, w * 10 / 16)
        } else {
            val w = width - 2 * context.resources.getDimensionPixelSize(R.dimen.margin_16dp)
            Pair(w, w * 10 / 16)
        }
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        val story = stories[position]
        holder.titleView.text = story.name
        var previewImagePath: String
        // An unfinished story, for example 3 of 10, shows that progress and uses its thumbnail
        // file if it exists on disk, or emptyPath if not. A finished story shows the completed
        // text and completedThumbnailPath.
        if (story.completedCount != story.templatesCount) {
            holder.subtitleView.text = context.resources.getString(R.string.stores_finished_templates, story.completedCount, story.templatesCount)
            previewImagePath = if (File(story.thumbnailPath).exists()) {
                story.thumbnailPath
            } else {
                story.emptyPath
            }
        } else {
            holder.subtitleView.text = context.resources.getString(R.string.story_completed)
            previewImagePath = story.completedThumbnailPath
        }
        // Loaded with the loader's default caching, unlike the thumbnail loads in the template
        // adapters, which skip both cache tiers.
        imageLoader.load(previewImagePath).into(holder.backgroundImage)

        // Only a newMark of exactly 1 shows the badge; any other value hides it.
        holder.newIconView.visibility = if (story.newMark == 1) {
            holder.newIconView.setImageBitmap(drawableCache.loadBitmap("story_new_icon"))
            View.VISIBLE
        } else {
            View.GONE
        }

        TouchFeedback.helper.attachTouchFeedback(holder.cardView, StoryClickAction(this, story), NeverVisibleCondition.INSTANCE)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.story_item, parent, false)
        // In the narrow layout only the height is set, so the card keeps the width from the
        // layout.
        if (wideLayout) {
            view.findViewById<View>(R.id.cardView)!!.layoutParams.height = cardSize.second
            view.findViewById<View>(R.id.cardView)!!.layoutParams.width = cardSize.first
        } else {
            view.findViewById<View>(R.id.cardView)!!.layoutParams.height = cardSize.second
        }
        return StoryViewHolder(view)
    }

    override fun getItemCount() = stories.size

    class StoryDiffCallback(
        private val oldList: List<Story>,
        private val newList: List<Story>
    ) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Items match on full equality, and contents match on the name alone.
         */
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            return oldList[oldPosition] == newList[newPosition]
        }

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            return oldList[oldPosition].name == newList[newPosition].name
        }
    }

    class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardView: CardView = view.findViewById(R.id.cardView)!!
        val backgroundImage: ImageView = view.findViewById(R.id.story_background)!!
        val titleView: TextView = view.findViewById(R.id.story_title)!!
        val subtitleView: TextView = view.findViewById(R.id.story_subtitle)!!
        val newIconView: ImageView = view.findViewById(R.id.story_new_icon)!!
    }
}
