/*
 * Image view whose measured height follows the drawable's intrinsic aspect ratio at the width the
 * parent offers.
 */
package com.renlenex.coloring.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getDrawable() == null) return;

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 600 with a 400x300 drawable gives 600 * 300 / 400 = 450, truncated by
        // integer division.
        final int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
