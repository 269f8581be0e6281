/*
 * Binds a square grid of a story's templates. The cell width comes from the display width and
 * column count, computed once in init. An unlocked template shows its saved thumbnail without
 * caching, or else a grayscale preview loaded as a bitmap through BitmapTarget. A locked one shows
 * the lock view over an emptied image. Taps in both states attach a StorySubscriptionAction built
 * from this adapter and the template.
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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.coloring.analytics.TouchFeedback
import app.template.model.StoryTemplate
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.renlenex.coloring.R
import java.io.File

/**
 * Adapter for story templates
 */
class StoryTemplateAdapter(
    @JvmField val context: Context,
    private val imageLoader: RequestManager
) : RecyclerView.Adapter<StoryTemplateAdapter.StoryTemplateViewHolder>() {

    /**
     * Uses the default synchronized lazy. One grayscale instance is built on first use and shared
     * by all holders.
     */
    private val grayScaleFilterLazy = lazy<ColorMatrixColorFilter> {
        ColorMatrixColorFilter(ColorMatrix().also { it.setSaturation(0f) })
    }
    private val itemWidth: Int
    /**
     * Replacing this list does not notify the adapter by itself.
     */
    @JvmField var templates: List<StoryTemplate> = arrayListOf()
    @JvmField var listener: StoryTemplateListener? = null

    init {
        val displayMetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(displayMetrics)
        val columnCount = context.resources.getInteger(R.integer.story_template_column_count)
        itemWidth =
            (displayMetrics.widthPixels - (columnCount + 1) * context.resources.getDimensionPixelSize(R.dimen.margin_16dp)) / columnCount
    }

    override fun onBindViewHolder(holder: StoryTemplateViewHolder, position: Int) {
        val template = templates[position]
        val thumbnail = File(template.thumbnailPath)
        if (!template.isLocked) {
            holder.lockView.visibility = View.GONE
            // The paid badge can only appear on unlocked templates; the locked branch always hides
            // it.
            holder.paidIconView.visibility = if (template.paid) View.VISIBLE else View.GONE
            if (thumbnail.exists()) {
                holder.previewImage.colorFilter = null
                // Loads by path string with both cache tiers skipped, so a rewritten thumbnail
                // file is read again on each bind.
                imageLoader.load(template.thumbnailPath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.previewImage)
            } else {
                holder.previewImage.colorFilter = grayScaleFilterLazy.value
                imageLoader.asBitmap().load(template.previewImagePath).dontAnimate().into(BitmapTarget(this, holder, holder.previewImage))
            }
        } else {
            holder.lockView.visibility = View.VISIBLE
            holder.paidIconView.visibility = View.GONE
            holder.previewImage.colorFilter = null
            // Cancels any load still pending for this recycled view, so a request started for an
            // earlier item cannot fill the image after the lock is shown. The image is then
            // blanked.
            imageLoader.clear(holder.previewImage)
            holder.previewImage.setImageDrawable(null)
        }
        TouchFeedback.helper.attachTouchFeedback(holder.itemView, StorySubscriptionAction(this, template), NeverVisibleCondition.INSTANCE)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryTemplateViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.story_template_item, parent, false)
        view.layoutParams.width = itemWidth
        view.layoutParams.height = itemWidth
        return StoryTemplateViewHolder(view)
    }

    override fun getItemCount() = templates.size

    class StoryTemplateDiffCallback(
        private val originalList: List<StoryTemplate>,
        private val newList: List<StoryTemplate>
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

        /**
         * Contents compare with the template's own equality, so any difference that equality
         * checks will rebind the cell.
         */
        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            return originalList[oldPosition] == newList[newPosition]
        }
    }

    class StoryTemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val previewImage: ImageView = view.findViewById(R.id.story_template_preview)!!
        val lockView: View = view.findViewById(R.id.lock_view)!!
        val paidIconView: View = view.findViewById(R.id.paid_icon)!!
    }

    interface StoryTemplateListener
}
