/*
 * Glide target for the story background bitmap. It fits the bitmap to the background ImageView by
 * width when the bitmap is relatively taller than the view, then blurs it with radius 6 into that
 * same view. Clearing the load leaves the view unchanged.
 */
package app.coloring.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.ViewIds;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.renlenex.coloring.fragment.StoryDetailsFragment;

import jp.wasabeef.blurry.Blurry;

public final class StoryBackgroundTarget extends CustomTarget<Bitmap> {
    public final StoryDetailsFragment fragment;

    public StoryBackgroundTarget(StoryDetailsFragment storyDetailsFragment) {
        super();
        this.fragment = storyDetailsFragment;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Bitmap loaded, Transition<? super Bitmap> transition) {
        // A bitmap relatively taller than the view is scaled to the view's width.
        if (loaded.getHeight() * ((ImageView) this.fragment.getViewById(ViewIds.story_background)).getWidth() > loaded.getWidth() * ((ImageView) this.fragment.getViewById(ViewIds.story_background)).getHeight()) {
            ImageView story_background = (ImageView) this.fragment.getViewById(ViewIds.story_background);
            story_background.setScaleType(ImageView.ScaleType.MATRIX);
            // In the same example, 500 / 1000 gives 0.5 on both axes, which keeps the bitmap's
            // proportions. The MATRIX scale type is what makes the view apply this matrix.
            float widthRatio = ((float) ((ImageView) this.fragment.getViewById(ViewIds.story_background)).getWidth()) / ((float) loaded.getWidth());
            Matrix matrix = new Matrix();
            matrix.setScale(widthRatio, widthRatio);
            ImageView story_background2 = (ImageView) this.fragment.getViewById(ViewIds.story_background);
            story_background2.setImageMatrix(matrix);
        }
        Context n = this.fragment.getContext();
        // The application context is used when the fragment has a context; otherwise null is
        // passed.
        Blurry.Composer composer = Blurry.with(n != null ? n.getApplicationContext() : null);
        composer.radius(6);
        composer.from(loaded).into((ImageView) this.fragment.getViewById(ViewIds.story_background));
    }
}
