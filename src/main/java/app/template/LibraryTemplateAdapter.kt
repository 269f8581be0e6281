/*
 * Fills a grid of square template cells, each showing one of three previews: a saved thumbnail
 * file, a grayscale preview for a downloaded template without a thumbnail, or a spinning progress
 * drawable while the template is not downloaded. The cell width is computed once in init from the
 * display width and column count, and onCreateViewHolder uses it for both width and height.
 * updateTemplates swaps the list through DiffUtil, and onBindViewHolder reads that list by
 * position, sets the free, paid and new badges, and attaches a TemplateClickAction that carries
 * the adapter, the template and the position. Holders are recycled, so every bind sets each
 * badge's visibility and the preview's color filter in both branches.
 */
package app.template

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.coloring.analytics.BitmapLoader
import app.coloring.analytics.TouchFeedback
import app.template.model.Template
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.renlenex.coloring.R
import java.io.File

/**
 * Adapter for templates
 */
class LibraryTemplateAdapter(
    private val context: Context,
    private val imageLoader: RequestManager
) : RecyclerView.Adapter<LibraryTemplateAdapter.TemplateViewHolder>() {

    private val iconFactory = BitmapLoader.getInstance(context)
    /**
     * One saturation-0 filter is built on first use and shared by every holder; NONE skips
     * locking, so it must only be read from the thread that binds.
     */
    private val grayScaleFilterLazy = lazy(LazyThreadSafetyMode.NONE) { ColorMatrixColorFilter(ColorMatrix().also { it.setSaturation(0f) }) }
    private val itemWidth: Int
    private var templates = listOf<Template>()
    var listener: TemplateListener? = null

    init {
        val displayMetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(displayMetrics)
        // Leaves columnCount + 1 margins: both outer edges plus each gap. For example, a 1080 px
        // display with 2 columns and a 48 px margin gives (1080 - 3 * 48) / 2 = 468 px per cell.
        val columnCount = context.resources.getInteger(R.integer.template_column_count)
        itemWidth =
            (displayMetrics.widthPixels - (columnCount + 1) * context.resources.getDimensionPixelSize(R.dimen.margin_16dp)) / columnCount
    }

    fun updateTemplates(templates: List<Template>) {
        // The diff runs against the old list before it is replaced, and dispatch comes after, so
        // the rebinds it triggers read the new list. Items match by name and count as unchanged
        // while isDownloaded is equal, so a change to any other field alone does not rebind that
        // cell.
        val diffResult = DiffUtil.calculateDiff(TemplateDiffCallback(this.templates, templates))
        this.templates = templates
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val template = templates[position]
        val thumbnail = File(template.thumbnailPath)
        val drawableTarget = DrawableTarget(holder, holder.previewImage)

        if (thumbnail.exists()) {
            // Clears any grayscale filter left on this recycled holder. Both cache tiers are
            // skipped, so each bind reads the file as it is on disk now.
            holder.previewImage.colorFilter = null
            imageLoader.asDrawable()
                .load(thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.previewImage)
        } else {
            if (template.isDownloaded) {
                // Downloaded but without a thumbnail: the preview is drawn in grayscale and
                // delivered through DrawableTarget, not straight into the view.
                holder.previewImage.colorFilter = grayScaleFilterLazy.value
                imageLoader.asDrawable()
                    .load(template.previewImagePath)
                    .dontAnimate()
                    .into(drawableTarget)
            } else {
                // Not downloaded: an animated spinner, started here, is itself handed to the
                // loader as the image.
                val placeholder = CircularProgressDrawable(context)
                placeholder.setStrokeWidth(5f)
                placeholder.setCenterRadius(30f)

                placeholder.setColorSchemeColors(
                    ContextCompat.getColor(
                        context,
                        R.color.template_loading_progressbar_color
                    )
                )
                placeholder.start()
                imageLoader.asDrawable()
                    .load(placeholder)
                    .into(holder.previewImage)
            }
        }

        // Attached again on every bind, so the action carries this template and position rather
        // than those of the holder's earlier item.
        TouchFeedback.helper.attachTouchFeedback(holder.itemView, TemplateClickAction(this, template, position), NeverVisibleCondition.INSTANCE)

        // shouldOpenAnyway overrides paid, so such a template shows the free badge. This matches
        // the tap rule in TemplateClickAction.
        if (template.shouldOpenAnyway || !template.paid) {
            holder.freeIconView.visibility = View.VISIBLE
            holder.freeIconView.setImageBitmap(iconFactory.loadBitmap("template_free_icon"))
            holder.subscribeIconView.visibility = View.GONE
        } else {
            holder.freeIconView.visibility = View.GONE
            holder.subscribeIconView.visibility = View.VISIBLE
            holder.subscribeIconView.setImageBitmap(iconFactory.loadBitmap("template_paid_icon"))
        }
        // The bitmap is only set when the badge is shown; a hidden badge keeps whatever bitmap it
        // had.
        holder.newIconView.visibility = if (template.isNew) {
            holder.newIconView.setImageBitmap(iconFactory.loadBitmap("template_new_icon"))
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.template_item, parent, false)
        view.layoutParams.width = itemWidth
        view.layoutParams.height = itemWidth
        return TemplateViewHolder(view)
    }

    override fun getItemCount() = templates.size

    class TemplateDiffCallback(
        private val originalList: List<Template>,
        private val newList: List<Template>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return originalList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            return originalList[oldPosition].name == newList[newPosition].name
        }

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            return originalList[oldPosition].isDownloaded == newList[newPosition].isDownloaded
        }
    }

    class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val previewImage: ImageView = view.findViewById(R.id.template_preview)!!
        val freeIconView: ImageView = view.findViewById(R.id.free_icon)!!
        val subscribeIconView: ImageView = view.findViewById(R.id.subscribe_icon)!!
        val newIconView: ImageView = view.findViewById(R.id.new_icon)!!
    }

    interface TemplateListener
}
