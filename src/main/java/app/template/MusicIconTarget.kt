/*
 * Sets music icons with anti-aliasing and bitmap filtering turned off, so scaled icons keep hard
 * pixel edges; only onResourceReady changes the image.
 */
package app.template

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition

class MusicIconTarget(private val holder: MusicAdapter.MusicViewHolder, imageView: ImageView) : ImageViewTarget<Drawable>(imageView) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val bitmapDrawable = resource as? BitmapDrawable
        bitmapDrawable?.let {
            it.setAntiAlias(false)
            it.isFilterBitmap = false
        }
        // A drawable that is not a bitmap becomes null after the safe cast, which clears the icon.
        holder.icon.setImageDrawable(bitmapDrawable)
    }

    override fun setResource(resource: Drawable?) {
        // the icon is set once the resource is ready
    }
}
