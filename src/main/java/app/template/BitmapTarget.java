/*
 * Glide target that shows a loaded bitmap in a story template's preview image. It wraps the bitmap
 * in a BitmapDrawable with anti-aliasing and filtering turned off. The adapter supplies the
 * resources, and the holder supplies the view to update.
 */
package app.template;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapTarget extends ImageViewTarget<Bitmap> {
    public final StoryTemplateAdapter adapter;
    public final StoryTemplateAdapter.StoryTemplateViewHolder holder;

    public BitmapTarget(StoryTemplateAdapter storyTemplateAdapter, StoryTemplateAdapter.StoryTemplateViewHolder storyTemplateViewHolder, ImageView imageView) {
        super(imageView);
        this.adapter = storyTemplateAdapter;
        this.holder = storyTemplateViewHolder;
    }

    /**
     * Empty; the loaded bitmap reaches the view through onResourceReady below, which does not call
     * the superclass.
     */
    @Override
    public void setResource(Bitmap bitmap) {
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Building the drawable with the adapter's resources gives it the display density of that
        // context.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.adapter.context.getResources(), bitmap);
        // Keep pixel art sharp when scaled.
        bitmapDrawable.setAntiAlias(false);
        bitmapDrawable.setFilterBitmap(false);
        this.holder.previewImage.setImageDrawable(bitmapDrawable);
    }
}
