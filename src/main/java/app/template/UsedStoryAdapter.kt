/*
 * Pages a grid of stories the user has started, using square cells sized from the display width
 * like the other grids. PagedListAdapter diffs pages with UsedStoryDiffCallback. onBindViewHolder
 * shows progress text and a preview, and shows a delete mask on the one cell whose position equals
 * selectedPosition. Each bind attaches touch feedback and click listeners built from this adapter
 * and the current holder.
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
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager as GlideRequestManager
import app.coloring.analytics.TouchFeedback
import app.template.model.Story
import com.renlenex.coloring.R
import java.io.File

/**
 * Adapter for used stories
 */
class UsedStoryAdapter(
    private val context: Context,
    private val imageLoader: GlideRequestManager
) : PagedListAdapter<Story, UsedStoryAdapter.UsedStoryViewHolder>(UsedStoryDiffCallback()) {

    private val itemWidth: Int
    var tapListener: StoryTapListener? = null
    var deleteListener: StoryDeleteListener? = null
    @JvmField
    var selectedPosition = -1

    fun getSelectedPosition() = selectedPosition

    init {
        val displayMetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(displayMetrics)
        val columnCount = context.resources.getInteger(R.integer.stories_column_count)
        itemWidth =
            (displayMetrics.widthPixels - (columnCount + 1) * context.resources.getDimensionPixelSize(R.dimen.margin_16dp)) / columnCount
    }

    override fun onBindViewHolder(holder: UsedStoryViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet. The bind then stops
        // early, and the holder keeps whatever it showed before.
        val story = getItem(position) ?: return
        holder.nameView.text = story.name
        var previewImagePath: String
        // The same choice as in StoryAdapter: an unfinished story uses its thumbnail if the file
        // exists, otherwise emptyPath, and a finished story uses completedThumbnailPath.
        if (story.completedCount != story.templatesCount) {
            holder.completedTemplatesView.text = context.getString(R.string.stores_finished_templates, story.completedCount, story.templatesCount)
            previewImagePath = if (File(story.thumbnailPath).exists()) {
                story.thumbnailPath
            } else {
                story.emptyPath
            }
        } else {
            holder.completedTemplatesView.text = context.getString(R.string.story_completed)
            previewImagePath = story.completedThumbnailPath
        }
        imageLoader.load(previewImagePath).into(holder.previewImage)

        TouchFeedback.helper.attachTouchFeedback(holder.itemView, StoryDetailsNavAction(this, story, position), CategoryVisibilityAction(this, holder))

        // Both branches set the visibility, so a recycled holder cannot keep a mask shown for
        // another position.
        if (position == selectedPosition) {
            holder.deleteMaskView.visibility = View.VISIBLE
        } else {
            holder.deleteMaskView.visibility = View.GONE
        }
        // Both listeners are replaced on every bind, so they act on this holder and its current
        // story.
        holder.deleteMaskView.setOnClickListener(CategoryClickListener(this, holder))

        holder.deleteButton.setOnClickListener(ProjectOpenClickListener(this, holder, story))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsedStoryViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.used_story_item, parent, false)
        view.layoutParams.width = itemWidth
        view.layoutParams.height = itemWidth
        return UsedStoryViewHolder(view)
    }

    class UsedStoryDiffCallback : DiffUtil.ItemCallback<Story>() {
        /**
         * Identity uses full equality and contents use the name alone, matching StoryAdapter's
         * diff.
         */
        override fun areItemsTheSame(oldItem: Story, newItem: Story): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Story, newItem: Story): Boolean {
            return oldItem.name == newItem.name
        }
    }

    class UsedStoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val previewImage: ImageView = view.findViewById(R.id.story_preview)
        val nameView: TextView = view.findViewById(R.id.story_name)
        val completedTemplatesView: TextView = view.findViewById(R.id.completed_templates)
        @JvmField
        val deleteMaskView: View = view.findViewById(R.id.delete_mask)
        val deleteButton: View = view.findViewById(R.id.delete_story_btn)
    }

    interface StoryTapListener

    interface StoryDeleteListener
}
