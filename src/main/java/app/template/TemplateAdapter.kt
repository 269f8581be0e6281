/*
 * Pages user projects into square grid cells. Each cell shows the project's thumbnail file, plus a
 * delete mask on the one selected cell. Cell size is computed once from the screen width, the
 * column count resource and a 16dp margin, then applied to every inflated cell. Binding attaches
 * touch feedback that either navigates to the project or shows the item. It also wires the mask
 * and delete button to listeners that receive this adapter. Nothing is bound while context is
 * null.
 */
package app.template

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager as GlideRequestManager
import app.coloring.analytics.TouchFeedback
import app.template.model.UserProject
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.renlenex.coloring.R
import java.io.File

class TemplateAdapter(private val context: Context?,
                      private val imageLoader: GlideRequestManager)
    : PagedListAdapter<UserProject, TemplateAdapter.TemplateViewHolder>(TemplateDiffCallback()) {

    interface TemplateItemAction
    interface TemplateItemListener

    var listener: TemplateItemAction? = null
    var selectionListener: TemplateItemListener? = null

    fun getSelectedPosition() = selectedPosition

    @JvmField var selectedPosition = -1
    /**
     * Computed on the first onCreateViewHolder, so context must be non-null by then.
     */
    val size: Int by lazy { computeCellSize() }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        getItem(position)?.let { project ->
            context?.let {
                val imageFile = File(project.thumbnailPath)
                if (imageFile.exists()) {
                    // Both caches are skipped, so each bind reads the thumbnail file afresh.
                    imageLoader.asDrawable()
                        .load(imageFile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.thumbnail)
                } else {
                    // Clearing the request first keeps an earlier load on a recycled holder from
                    // filling the image after it is blanked.
                    imageLoader.clear(holder.thumbnail)
                    holder.thumbnail.setImageDrawable(null)
                }
                TouchFeedback.helper.attachTouchFeedback(holder.itemView,
                    DrawingOrPhotoNavAction(this, project, position), ShowItemAction(this, holder))

                holder.deleteMask.visibility = if (position == selectedPosition) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                holder.deleteMask.setOnClickListener(SelectionClearClickListener(this, holder))
                holder.deleteButton.setOnClickListener(ItemSelectClickListener(this, holder, project))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.template_item, parent, false)
        view.layoutParams.width = size
        view.layoutParams.height = size
        return TemplateViewHolder(view)
    }

    private fun computeCellSize(): Int {
        val metrics = DisplayMetrics()
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        val cellsInRow = context!!.resources.getInteger(R.integer.template_column_count)
        // side margins plus the gaps between the columns
        val widthWithoutSpace = metrics.widthPixels - (cellsInRow + 1) * context.resources.getDimensionPixelSize(R.dimen.margin_16dp)
        // For example, a 1080 px wide screen with 3 columns and a 48 px margin gives (1080 - 4 *
        // 48) / 3 = 296 px; integer division drops any remainder.
        return widthWithoutSpace / cellsInRow
    }

    class TemplateDiffCallback : DiffUtil.ItemCallback<UserProject>() {

        override fun areItemsTheSame(oldItem: UserProject, newItem: UserProject): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: UserProject, newItem: UserProject): Boolean {
            return oldItem.name == newItem.name
        }
    }

    class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.template_preview)
        @JvmField
        val deleteMask: View = view.findViewById(R.id.delete_mask)
        val deleteButton: ImageView = view.findViewById(R.id.delete_project_btn)
    }
}
