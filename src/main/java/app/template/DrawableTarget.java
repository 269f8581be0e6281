package app.template;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class DrawableTarget extends h.d.a.t.j.e {
    public final PreviewAdapter.PreviewViewHolder holder;

    public DrawableTarget(PreviewAdapter.PreviewViewHolder previewViewHolder, ImageView imageView) {
        super(imageView);
        this.holder = previewViewHolder;
    }

    @Override
    public void b(Object obj) {
        // This callback ignores its drawable.
        Drawable drawable = (Drawable) obj;
    }

    @Override
    public void a(Object obj, h.d.a.t.k.b transition) {
        Drawable drawable = (Drawable) obj;
        // A drawable that is not a BitmapDrawable becomes null, so the image is cleared rather
        // than shown.
        if (!(drawable instanceof BitmapDrawable)) {
            drawable = null;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        // Anti-aliasing and filtering are off to keep scaled pixels sharp.
        if (bitmapDrawable != null) {
            bitmapDrawable.setAntiAlias(false);
        }
        if (bitmapDrawable != null) {
            bitmapDrawable.setFilterBitmap(false);
        }
        this.holder.image.setImageDrawable(bitmapDrawable);
    }
}
