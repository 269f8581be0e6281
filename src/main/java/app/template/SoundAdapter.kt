/*
 * Binds sounds to tiles with a gradient thumbnail, a capitalised title, a paid badge and a mask
 * that marks the one selected sound. A full bind builds the tile and installs a tap handler; a
 * partial bind carries a Boolean and only shows or hides the mask. A tap always reports the item
 * to clickListener first. If the selection moved, it then sends false to the old position and true
 * to the new one, so only those two tiles rebind their mask.
 */
package app.template

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coloring.analytics.BitmapLoader
import app.template.model.SoundModel
import com.renlenex.coloring.R

/**
 * selectedPosition starts from the caller's value and afterwards changes only on taps.
 */
class SoundAdapter(context: Context, private var selectedPosition: Int,
                   private val clickListener: (SoundModel, Int) -> Unit)
    : RecyclerView.Adapter<SoundAdapter.SoundViewHolder>() {

    private val mediaIcons = BitmapLoader.getInstance(context)
    var items = listOf<SoundModel>()

    override fun onBindViewHolder(holder: SoundViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = items[position]
        if(payloads.isEmpty()) {
            val gradientStartColor = Color.parseColor(item.gradientStart)
            val gradientEndColor = Color.parseColor(item.gradientEnd)
            val gradient = GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf(gradientStartColor, gradientEndColor))
            gradient.gradientType = GradientDrawable.LINEAR_GRADIENT
            holder.thumbnail.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View) {
                    // Called even when the tapped sound is already selected, so the caller also
                    // sees repeated taps.
                    clickListener(item, position)
                    if(selectedPosition != position) {
                        notifyItemChanged(selectedPosition, false)
                        selectedPosition = position
                        notifyItemChanged(selectedPosition, true)
                    }
                }
            })
            holder.thumbnail.setImageDrawable(gradient)
            holder.title.text = item.name.replaceFirstChar { it.uppercase() }
            if(item.isPaid) {
                holder.paidIcon.setImageBitmap(mediaIcons.loadBitmap("media_paid_icon"))
                holder.paidIcon.visibility = View.VISIBLE
            } else {
                holder.paidIcon.visibility = View.GONE
            }
            // A full bind takes the mask state from selectedPosition, so a recycled holder never
            // keeps another item's mask.
            if(selectedPosition == position) {
                holder.selectedMask.visibility = View.VISIBLE
            } else {
                holder.selectedMask.visibility = View.GONE
            }

        } else {
            // Only the first payload is read, and it is cast to Boolean: true shows the mask,
            // false hides it.
            val show = payloads[0] as Boolean
            if(show) {
                holder.selectedMask.visibility = View.VISIBLE
            } else {
                holder.selectedMask.visibility = View.GONE
            }
        }
    }

    override fun onBindViewHolder(holder: SoundViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sound_item, parent, false)
        return SoundViewHolder(view)
    }

    override fun getItemCount() = items.size

    class SoundViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail = view.findViewById<ImageView>(R.id.image_view)!!
        val title = view.findViewById<TextView>(R.id.sound_name)!!
        val selectedMask = view.findViewById<ImageView>(R.id.selected_mask)!!
        val paidIcon = view.findViewById<ImageView>(R.id.paid_icon)!!
    }
}
