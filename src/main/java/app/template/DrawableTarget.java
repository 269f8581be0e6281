/*
 * Glide target for a library template preview. A loaded BitmapDrawable is shown with anti-aliasing
 * and bitmap filtering turned off. Any other drawable type is not shown, and the preview is set to
 * null instead.
 */
package app.template;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DrawableTarget extends ImageViewTarget<Drawable> {
    public final LibraryTemplateAdapter.TemplateViewHolder holder;

    public DrawableTarget(LibraryTemplateAdapter.TemplateViewHolder previewViewHolder, ImageView imageView) {
        super(imageView);
        this.holder = previewViewHolder;
    }

    /**
     * Empty; the result is applied in onResourceReady, which does not call the superclass.
     */
    @Override
    public void setResource(Drawable obj) {
        Drawable drawable = (Drawable) obj;
    }

    @Override
    public void onResourceReady(Drawable obj, Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable) obj;
        // Turning a non-bitmap result into null lets both null checks below cover it, and the view
        // is then cleared.
        if (!(drawable instanceof BitmapDrawable)) {
            drawable = null;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable != null) {
            bitmapDrawable.setAntiAlias(false);
        }
        if (bitmapDrawable != null) {
            bitmapDrawable.setFilterBitmap(false);
        }
        this.holder.getPreviewImage().setImageDrawable(bitmapDrawable);
    }
}
