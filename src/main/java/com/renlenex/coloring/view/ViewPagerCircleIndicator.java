/*
 * Draws a horizontal row of filled circles centered in the view, painting the one at
 * selectedCirclePosition in selectedColor and the rest in unselectedColor. setCircleCount and
 * setSelectedCirclePosition invalidate to redraw, while margin, radius and colors take effect only
 * on the next draw.
 */
package com.renlenex.coloring.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewPagerCircleIndicator extends View {

    public int circleCount;
    public float circleMargin;
    public float circleRadius;
    public int selectedCirclePosition;
    public Paint circlePaint;
    public int selectedColor;
    public int unselectedColor;

    public ViewPagerCircleIndicator(final Context context) {
        this(context, null);
    }

    public ViewPagerCircleIndicator(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerCircleIndicator(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle edges.
        circlePaint = new Paint(1);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    public final void setColors(final int unSelectedColor, final int selectedColor) {
        unselectedColor = unSelectedColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        int i = 0;
        final float centerX = ((float) getWidth()) / 2.0f;
        final float centerY = ((float) getHeight()) / 2.0f;
        // Total row width is count diameters plus the gaps between them. For example, 3 circles of
        // radius 5 with margin 10 span 30 + 20 = 50; in a 200-wide view the first circle's left
        // edge is 75 and the centers fall at 80, 100 and 120.
        final float length = ((float) this.circleCount * this.circleRadius * 2.0f) + ((((float) (this.circleCount - 1)) * this.circleMargin));
        float firstCircleX = centerX - (length / 2.0f);
        int circleCount = this.circleCount;
        // A count of 0 or less draws nothing.
        while (i < circleCount) {
            Paint paint;
            // One paint serves every circle, so its color is reset on each pass; a position
            // outside 0 to count-1 leaves all circles unselected.
            if (i == this.selectedCirclePosition) {
                paint = circlePaint;
                paint.setColor(selectedColor);
            } else {
                paint = circlePaint;
                paint.setColor(unselectedColor);
            }
            canvas.drawCircle((this.circleRadius * 2.0f + this.circleMargin) * ((float) i) + (firstCircleX + this.circleRadius), centerY, this.circleRadius, this.circlePaint);
            i++;
        }
    }

    public final int getCircleCount() {
        return this.circleCount;
    }

    public final float getCircleMargin() {
        return this.circleMargin;
    }

    public final float getCircleRadius() {
        return this.circleRadius;
    }

    public final int getSelectedCirclePosition() {
        return this.selectedCirclePosition;
    }

    public final void setCircleCount(final int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public final void setCircleMargin(final float circleMargin) {
        this.circleMargin = circleMargin;
    }

    public final void setCircleRadius(final float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public final void setSelectedCirclePosition(final int selectedCirclePosition) {
        this.selectedCirclePosition = selectedCirclePosition;
        invalidate();
    }

}
