/*
 * Shows the user's used templates in a paged RecyclerView as square tiles whose size is derived
 * from the screen width and a column count. Each bind loads the template's thumbnail file straight
 * from disk through Glide. It chooses a free or subscribe badge, attaches touch-feedback tasks
 * that navigate or show a panel, and shows the delete mask only at selectedPosition. Rows are
 * matched across list updates by template name.
 */
package app.template

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager as GlideRequestManager
import app.coloring.analytics.BitmapLoader
import app.coloring.analytics.TouchFeedback
import app.template.model.Template
import com.renlenex.coloring.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

class UsedTemplatesAdapter(
        private val context: Context,
        private val requestManager: GlideRequestManager) : PagedListAdapter<Template,
        RecyclerView.ViewHolder>(TemplateDiffCallback()) {

    /**
     * Despite its name, this is the BitmapLoader used to fetch the badge bitmaps by key.
     */
    val preferences = BitmapLoader.getInstance(context)
    var listener: TemplateListener? = null
    @JvmField var selectedPosition: Int = RecyclerView.NO_POSITION
    /**
     * Lazy, so the display is measured once, when the first view holder is created.
     */
    private val viewSize by lazy { context.itemWidth() }
    var selectionListener: TemplateSelectionListener? = null

    fun getSelectedPosition(): Int = selectedPosition

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TemplateViewHolder
        val relativeLayout = viewHolder.itemView
        // getItem returns null for placeholders that are not yet loaded, and then the recycled
        // holder keeps whatever it showed before.
        getItem(position)?.let { item ->
            val file = File(item.thumbnailPath)
            if (file.exists()) {
                // With the memory cache skipped and no disk cache, a thumbnail rewritten at the
                // same path is read fresh on every bind.
                requestManager.asDrawable()
                        .load(file)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(viewHolder.preview)
            } else {
                // Clearing cancels any pending load into this recycled view before the image is
                // emptied.
                requestManager.clear(viewHolder.preview)
                viewHolder.preview.setImageDrawable(null)
            }
            val isUnlocked = item.paid
            val shouldOpenItem = item.shouldOpenAnyway

            // The subscribe badge appears only for a paid item that is not flagged to open anyway.
            // Every other combination shows the free badge.
            if (isUnlocked && !shouldOpenItem) {
                    viewHolder.freeIcon.visibility = View.GONE
                    viewHolder.subscribeIcon.visibility = View.VISIBLE
                    viewHolder.subscribeIcon.setImageBitmap(preferences.loadBitmap("template_paid_icon"))

            } else {
                viewHolder.freeIcon.visibility = View.VISIBLE
                viewHolder.freeIcon.setImageBitmap(preferences.loadBitmap("template_free_icon"))
                viewHolder.subscribeIcon.visibility = View.GONE
            }
            val feedbackHelper = TouchFeedback.helper
            feedbackHelper.attachTouchFeedback(
                    relativeLayout,
                    NavigateOnResultTask(this, item),
                    ShowPanelTask(this, viewHolder)
            )
            // Both branches set visibility because holders are reused, and a mask left visible
            // would otherwise carry over to another row.
            if (position == selectedPosition) {
                viewHolder.deleteMask.visibility = View.VISIBLE
            } else {
                viewHolder.deleteMask.visibility = View.GONE
            }
            // Listeners are rebuilt on every bind so that they hold the current item and holder
            // rather than stale ones.
            viewHolder.deleteMask.setOnClickListener(TemplateClickListener(this, viewHolder))
            viewHolder.deleteButton.setOnClickListener(ProjectDeleteClickListener(this, viewHolder, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.template_item, parent, false)
        // Width and height both get the computed tile width, so each tile is square.
        view.layoutParams.width = viewSize
        view.layoutParams.height = viewSize
        return TemplateViewHolder(view)
    }

    interface TemplateSelectionListener

    interface TemplateListener

    /**
     * Looks up its child views once per inflated item, so binds do not repeat the findViewById
     * calls.
     */
    class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        val preview: ImageView
        @JvmField
        val deleteMask: View
        val deleteButton: ImageView
        val freeIcon: ImageView
        val subscribeIcon: ImageView

        init {
            preview = itemView.findViewById(R.id.template_preview)
            deleteMask = itemView.findViewById(R.id.delete_mask)
            deleteButton = itemView.findViewById(R.id.delete_project_btn)
            freeIcon = itemView.findViewById(R.id.free_icon)
            subscribeIcon = itemView.findViewById(R.id.subscribe_icon)
        }
    }

    private class TemplateDiffCallback : DiffUtil.ItemCallback<Template>() {
        /**
         * Items are the same when their names match. Contents are then compared as a whole.
         */
        override fun areItemsTheSame(oldItem: Template, newItem: Template): Boolean = oldItem.name == newItem.name

        override fun areContentsTheSame(oldItem: Template, newItem: Template): Boolean = oldItem == newItem

    }

    companion object {

        /**
         * Subtracts count plus one margins, which covers both outer edges and every gap between
         * columns, and then divides the rest equally. For example, 1080 px wide with a 48 px
         * margin and 3 columns gives (1080 − 48 × 4) / 3 = 296 px. Integer division drops any
         * remainder.
         */
        private fun Context.itemWidth(): Int {
            val displayMetrics = DisplayMetrics()
            val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay?.getMetrics(displayMetrics)
            val count = this.resources.getInteger(R.integer.template_column_count)
            val remainingSpace = displayMetrics.widthPixels - this.resources.getDimensionPixelSize(R.dimen.margin_16dp) * (count + 1)
            val itemWidth = remainingSpace / count

            return itemWidth
        }
    }
}
