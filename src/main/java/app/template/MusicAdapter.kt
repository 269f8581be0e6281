/*
 * Binds music tracks to tiles that show a gradient background, an asset icon, a title, a paid
 * badge and a play button. The play button's activated state marks the single selected track. A
 * full bind sets up everything and installs a tap handler. Partial binds carry either a Float
 * download progress or a Boolean play state and touch only those views. The tap handler updates
 * selectedPosition and may run the gold animation through the fragment reached via
 * itemClickListener. It then passes the tap and an analytics event to the fragment's view model.
 */
package app.template

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.coloring.analytics.BitmapLoader
import app.coloring.analytics.ItemTapEvent
import app.template.model.MusicModel
import app.coloring.ui.MusicDialogFragment
import app.coloring.ui.MusicSelectionHandler
import com.bumptech.glide.RequestManager
import com.renlenex.coloring.R

class MusicAdapter(val context: Context, private val imageLoader: RequestManager) : RecyclerView.Adapter<MusicAdapter.MusicViewHolder>() {

    private val mediaIcons = BitmapLoader.getInstance(context)
    private val pixelsIcon = ContextCompat.getDrawable(context, R.drawable.ic_pixels)
    /**
     * Never invoked here: the tap handler casts it to MusicSelectionHandler to reach the fragment.
     * It must be set, and be that type, before the first tap.
     */
    lateinit var itemClickListener: (MusicModel, Int, Boolean) -> Unit
    /**
     * Index of the track whose play button is active, or -1 when none is.
     */
    var selectedPosition = -1
    var items = listOf<MusicModel>()

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = items[position]
        // An empty payload list means a full bind; the two-argument onBindViewHolder also routes
        // here.
        if(payloads.isEmpty()) {
            val target = MusicIconTarget(holder, holder.icon)
            if(item.isPaid) {
                holder.paidIcon.setImageBitmap(mediaIcons.loadBitmap("media_paid_icon"))
                holder.paidIcon.visibility = View.VISIBLE
            } else {
                holder.paidIcon.visibility = View.GONE
            }
            // The icon path is built from the track name, so a track named rain loads
            // music/icons/rain.png from the assets.
            imageLoader
                .asDrawable()
                .load(Uri.parse("file:///android_asset/music/icons/" + item.name + ".png"))
                .dontAnimate().into(target)
            // Both gradient fields must be color strings that Color.parseColor accepts, such as
            // #RRGGBB, or the bind throws.
            val gradientStartColor = Color.parseColor(item.gradientStart)
            val gradientEndColor = Color.parseColor(item.gradientEnd)
            val gradient = GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf(gradientStartColor, gradientEndColor))
            gradient.gradientType = GradientDrawable.LINEAR_GRADIENT
            // pixelsIcon is drawn on top of the gradient.
            val drawable = LayerDrawable(arrayOf(gradient, pixelsIcon))
            holder.background.setImageDrawable(drawable)
            holder.title.text = item.name.replaceFirstChar { it.uppercase() }
            holder.playButton.isActivated = selectedPosition == position
            holder.background.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    // Tapping another downloaded track sends false to the old selection and
                    // activates this one. Tapping a track that is not downloaded leaves the
                    // selection as it is. Tapping the selected track deselects it.
                    if(selectedPosition != position) {
                        if(item.isDownloaded) {
                            notifyItemChanged(selectedPosition, false)
                            selectedPosition = position
                            holder.playButton.isActivated = true
                        }
                    } else {
                        selectedPosition = -1
                        holder.playButton.isActivated = false
                    }
                    val handler = itemClickListener as MusicSelectionHandler
                    // Read after the update, so it is true when this tap deselected the track or
                    // did not select it.
                    val notSelected = selectedPosition != position
                    val fragment = handler.fragment
                    // Without the paywall shown, the gold view animates only for a downloaded paid
                    // track when the user has no subscription or premium. With the paywall shown,
                    // it animates with true for a downloaded free track, or whenever this track is
                    // not selected.
                    if(!fragment.viewModel.isPaywallShown()) {
                        if(item.isPaid && item.isDownloaded && !fragment.viewModel.isSubscriptionPurchased()
                            && !fragment.viewModel.isPremium() && !fragment.viewModel.isSubscriptionActive()) {
                            MusicDialogFragment.animateGoldView(fragment, notSelected, fragment.viewModel)
                        }
                    } else if(!item.isPaid && item.isDownloaded || notSelected) {
                        MusicDialogFragment.animateGoldView(fragment, true, fragment.viewModel)
                    }
                    // Runs on every tap, whichever branch ran above.
                    fragment.viewModel.onMusicClick(position)
                    fragment.viewModel.trackEvent(ItemTapEvent("coloring", "music", "music_" + item.name, position,
                        fragment.viewModel.isPremium(), item.isPaid))
                }
            })
        } else if(payloads[0] is Float) {
            // The first Float payload on a holder shows the bar and dims the play button to half
            // opacity.
            val progress = payloads[0] as Float
            if(!holder.progressShown) {
                holder.progressBar.visibility = View.VISIBLE
                holder.playButton.alpha = 0.5f
                holder.progressShown = true
            }
            // At 100 the bar hides and the button returns to full opacity. progressShown is
            // cleared, so the next download on this holder shows the bar again.
            if(progress == 100f) {
                holder.progressBar.visibility = View.GONE
                holder.progressBar.progress = 0
                holder.playButton.alpha = 1f
                holder.progressShown = false
            }
            // Also runs after the reset at 100, so the hidden bar ends at 100.
            holder.progressBar.progress = progress.toInt()
        } else if(payloads[0] is Boolean) {
            // Sent by the tap handler to turn off the previously selected track's button.
            val state = payloads[0] as Boolean
            holder.playButton.isActivated = state
        }
    }

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.music_item, parent, false)
        return MusicViewHolder(view)
    }

    override fun getItemCount() = items.size

    class MusicViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * With the !!, a layout that lacks any of these ids fails as soon as the holder is
         * created.
         */
        val progressBar = view.findViewById<ProgressBar>(R.id.progress)!!
        val background = view.findViewById<ImageView>(R.id.background)!!
        val icon = view.findViewById<ImageView>(R.id.icon)!!
        val title = view.findViewById<TextView>(R.id.title)!!
        val playButton = view.findViewById<ImageButton>(R.id.play_button)!!
        val paidIcon = view.findViewById<ImageView>(R.id.paid_icon)!!
        var progressShown = false
    }

}
