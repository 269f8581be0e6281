/*
 * Draws a tooltip background: a rounded rectangle inset by padding, with an optional triangular
 * arrow that reaches out into the padding toward a target point. Whenever the bounds change,
 * onBoundsChange rebuilds the shared Path through buildPath. buildPath uses the nested
 * ArrowCalculator to keep the arrow clear of the corners and inside the box. draw then fills and
 * strokes that same path. padding, arrowTarget, arrowPosition and arrowSize are read only during a
 * rebuild, so they must be set before the bounds are assigned.
 */
package app.tooltip;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.renlenex.coloring.R;

public final class TooltipBackgroundDrawable extends Drawable {
    public static final ArrowCalculator companion = new ArrowCalculator(null);
    public final float cornerRadius;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Path path = new Path();
    public float padding;
    public PointF arrowTarget;
    public int arrowSize;
    public final PointF arrowPoint = new PointF();
    public ToolTip.Position arrowPosition;
    public final Rect outlineRect = new Rect();
    public final float scale;
    public final RectF roundRect = new RectF();

    /**
     * Both paints are optional: a zero builder color, or a zero stroke color resource, leaves that
     * paint null, and draw, getAlpha and setAlpha then skip it. Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public TooltipBackgroundDrawable(Context context, ToolTip.Builder builder) {
        this.cornerRadius = builder.radius;
        int color = builder.backgroundColor;
        int strokeColor = androidx.core.content.ContextCompat.getColor(context, R.color.tooltip_stroke_color);
        this.scale = 1.4f;
        Paint stroke = null;
        Paint fill = color != 0 ? new Paint(1) : null;
        if (fill != null) {
            fill.setColor(color);
            fill.setStyle(Paint.Style.FILL);
        }
        this.fillPaint = fill;
        if (strokeColor != 0) {
            Paint paint = new Paint(1);
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            // A width of 0 draws a one-pixel hairline at any canvas scale.
            paint.setStrokeWidth(0.0f);
            stroke = paint;
        }
        this.strokePaint = stroke;
    }

    public final void buildPath(Rect rect) {
        float left = ((float) rect.left) + this.padding;
        float top = ((float) rect.top) + this.padding;
        float right = ((float) rect.right) - this.padding;
        float bottom = ((float) rect.bottom) - this.padding;
        // The inner values mark where each straight edge ends and its corner curve begins; the
        // arrow base must stay between them.
        float radius = this.cornerRadius;
        float innerBottom = bottom - radius;
        float innerRight = right - radius;
        float innerTop = top + radius;
        float innerLeft = left + radius;
        if (this.arrowTarget != null) {
            ToolTip.Position position = this.arrowPosition;
            if (position != null) {
                // Shrink the arrow when it does not fit along its side
                if (position != ToolTip.Position.LEFT && position != ToolTip.Position.RIGHT) {
                    if (position == ToolTip.Position.BOTTOM || position == ToolTip.Position.TOP) {
                        float span = innerRight - innerLeft;
                        if (span < ((float) (this.arrowSize * 2))) {
                            // Example: radius 8 on a box 56 wide gives a span of 40; arrowSize 24
                            // needs 48, so it drops to floor(40/2) = 20. The field itself is
                            // overwritten, so later rebuilds start from the smaller size.
                            this.arrowSize = Math.round((float) Math.floor((double) (span / 2.0f)));
                        }
                    }
                } else {
                    float span = innerBottom - innerTop;
                    if (span < ((float) (this.arrowSize * 2))) {
                        this.arrowSize = Math.round((float) Math.floor((double) (span / 2.0f)));
                    }
                }
                // fits is false when the target lies outside its side's range; the box is then
                // drawn without an arrow, but still with quadTo corners. The arrow point comes
                // back relative to left and top, which is why the path adds them back.
                boolean fits = companion.fitArrow(left, top, right, bottom, innerBottom, innerRight, innerTop, innerLeft, this.arrowPoint, this.arrowTarget, this.arrowPosition, this.arrowSize);
                companion.clampToBounds(left, top, right, bottom, this.arrowPoint);
                this.path.reset();
                // The path runs clockwise from the top-left corner. BOTTOM puts the arrow on the
                // top edge, LEFT on the right edge, TOP on the bottom edge and RIGHT on the left
                // edge. Each tip reaches the unpadded rect edge, so the padding is the room the
                // arrow extends into.
                this.path.moveTo(this.cornerRadius + left, top);
                if (fits && this.arrowPosition == ToolTip.Position.BOTTOM) {
                    this.path.lineTo((this.arrowPoint.x + left) - ((float) this.arrowSize), top);
                    this.path.lineTo(this.arrowPoint.x + left, (float) rect.top);
                    this.path.lineTo((this.arrowPoint.x + left) + ((float) this.arrowSize), top);
                }
                this.path.lineTo(right - this.cornerRadius, top);
                // A quadratic curve with its control point at the box corner rounds that corner
                // over cornerRadius.
                this.path.quadTo(right, top, right, this.cornerRadius + top);
                if (fits && this.arrowPosition == ToolTip.Position.LEFT) {
                    this.path.lineTo(right, (this.arrowPoint.y + top) - ((float) this.arrowSize));
                    this.path.lineTo((float) rect.right, this.arrowPoint.y + top);
                    this.path.lineTo(right, (this.arrowPoint.y + top) + ((float) this.arrowSize));
                }
                this.path.lineTo(right, bottom - this.cornerRadius);
                this.path.quadTo(right, bottom, right - this.cornerRadius, bottom);
                if (fits && this.arrowPosition == ToolTip.Position.TOP) {
                    // Along the bottom edge the arrow base is drawn right to left, keeping the
                    // clockwise order.
                    this.path.lineTo((this.arrowPoint.x + left) + ((float) this.arrowSize), bottom);
                    this.path.lineTo(this.arrowPoint.x + left, (float) rect.bottom);
                    this.path.lineTo((this.arrowPoint.x + left) - ((float) this.arrowSize), bottom);
                }
                this.path.lineTo(this.cornerRadius + left, bottom);
                this.path.quadTo(left, bottom, left, bottom - this.cornerRadius);
                if (fits && this.arrowPosition == ToolTip.Position.RIGHT) {
                    this.path.lineTo(left, (this.arrowPoint.y + top) + ((float) this.arrowSize));
                    this.path.lineTo((float) rect.left, this.arrowPoint.y + top);
                    this.path.lineTo(left, (this.arrowPoint.y + top) - ((float) this.arrowSize));
                }
                this.path.lineTo(left, this.cornerRadius + top);
                this.path.quadTo(left, top, this.cornerRadius + left, top);
                // Returning here skips the plain round-rect fallback below.
                return;
            }
        }
        // Reached when there is no target or no position: the path becomes a plain rounded box
        // over the padded area.
        this.roundRect.set(left, top, right, bottom);
        Path path = this.path;
        path.reset();
        RectF rectF = this.roundRect;
        float cornerRadius = this.cornerRadius;
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = this.fillPaint;
        if (paint != null) {
            canvas.drawPath(this.path, paint);
        }
        Paint stroke = this.strokePaint;
        if (stroke != null) {
            canvas.drawPath(this.path, stroke);
        }
    }

    @Override
    public int getAlpha() {
        Paint paint = this.fillPaint;
        // Alpha is reported from the fill only; it is 0 when there is no fill paint, even if the
        // stroke is visible.
        return paint != null ? paint.getAlpha() : 0;
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the corners and the arrow leave transparent
        // pixels.
        return -3;
    }

    @Override
    @TargetApi(21)
    public void getOutline(Outline outline) {
        copyBounds(this.outlineRect);
        Rect rect = this.outlineRect;
        float inset = this.padding;
        rect.inset((int) inset, (int) inset);
        outline.setRoundRect(this.outlineRect, this.cornerRadius);
        // Any alpha below 255, including 0 with no fill paint, gives the outline alpha 0, so no
        // elevation shadow is cast.
        if (getAlpha() < 255) {
            outline.setAlpha(0.0f);
        }
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        buildPath(rect);
    }

    @Override
    public void setAlpha(int alpha) {
        Paint paint = this.fillPaint;
        if (paint != null) {
            paint.setAlpha(alpha);
        }
        Paint stroke = this.strokePaint;
        if (stroke != null) {
            stroke.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Stateless helper; the single companion instance is shared by all drawables.
     */
    public static final class ArrowCalculator {
        /**
         * The marker argument is ignored; the companion is created with null.
         */
        public ArrowCalculator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Each axis is clamped separately. Example: point (120, -5) in a box spanning x 10..100
         * and y 10..60 becomes (100, 10).
         */
        public final void clampToBounds(float left, float top, float right, float bottom, PointF point) {
            float y = point.y;
            if (y < top) {
                point.y = top;
            } else if (y > bottom) {
                point.y = bottom;
            }
            if (point.x < left) {
                point.x = left;
            }
            if (point.x > right) {
                point.x = right;
            }
        }

        // Places the arrow point at the target and keeps it clear of the rounded corners; false if it lies outside the side
        public final boolean fitArrow(float left, float top, float right, float bottom, float innerBottom, float innerRight, float innerTop, float innerLeft, PointF arrowPoint, PointF target, ToolTip.Position position, int arrowSize) {
            arrowPoint.set(target.x, target.y);
            // TOP, BOTTOM and also CENTER take this horizontal branch; only LEFT and RIGHT use the
            // vertical one.
            if (position != ToolTip.Position.RIGHT && position != ToolTip.Position.LEFT) {
                float x = arrowPoint.x;
                if (x >= left && x <= right && x >= left && x <= right) {
                    float size = arrowSize;
                    // Example: left 10, innerRight 90, size 12 and x 75 give 97 > 90, so x becomes
                    // 68 and, once buildPath adds left back, the base spans 66..90.
                    if (left + x + size > innerRight) {
                        arrowPoint.x = innerRight - size - left;
                        return true;
                    }
                    // Example: left 10, innerLeft 18, size 12 and x 12 give 10 < 18, so x becomes
                    // 20 and the base starts at 18.
                    if (x + left - size < innerLeft) {
                        arrowPoint.x = innerLeft + size - left;
                    }
                    return true;
                }
            } else {
                float y = arrowPoint.y;
                if (y >= top && y <= bottom) {
                    float size = arrowSize;
                    if (top + y + size > innerBottom) {
                        arrowPoint.y = innerBottom - size - top;
                        return true;
                    }
                    if (y + top - size < innerTop) {
                        arrowPoint.y = innerTop + size - top;
                    }
                    return true;
                }
            }
            // Reached when the target coordinate lies outside the range of its side.
            return false;
        }
    }
}
