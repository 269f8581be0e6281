/*
 * Abstract horizontal slider that edits one component of a shared ColorData. Subclasses supply the
 * value, its min and max, and the bar's gradient Shader; this class lays out the bar, draws it
 * with a bitmap pointer and maps touches to values. It registers itself as a ColorData listener,
 * so any change made through that ColorData refreshes its shader and pointer. onSizeChanged must
 * run before touch handling or drawing, because it creates barRect, which updatePointer,
 * onTouchEvent and onDraw all use.
 */
package app.coloring.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renlenex.coloring.R;


import androidx.core.math.MathUtils;

public abstract class ColorBarView extends View implements ColorData.ColorListener {
    public ColorData colorData;
    public RectF barRect;
    public RectF barPointerRect;
    public float pointerX;
    public float cornerRadius; // in pixel
    public float pointerWidth; // in pixel
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Optional pointer image from the styled attributes; when it is absent, only the bar is drawn.
     */
    public Bitmap pointerBitmap;
    
    
    public ColorBarView(Context context) {
        this(context, null);
    }
    
    public ColorBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ColorBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The field is still null at this point, so each new bar gets its own ColorData until
        // setColorData is called with a shared one.
        if (colorData == null) {
            setColorData(new ColorData());
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ColorBarView,
                0, 0);
        try {
            // Reads index 1 of the ColorBarView styleable; the drawable must be a BitmapDrawable
            // or the cast throws.
            Drawable pointerDrawable = a.getDrawable(1);
            if (pointerDrawable != null) {
                pointerBitmap = ((BitmapDrawable) pointerDrawable).getBitmap();
            }
        } finally {
            a.recycle();
        }
    }
    
    
    public abstract float getValue();
    
    public abstract void setValue(float value);
    
    public abstract float getMinValue();
    
    public abstract float getMaxValue();
    
    public abstract Shader getShader();
    
    /**
     * Adds this view to the given data's listener set; because that set is a HashSet, registering
     * the same view twice has no effect.
     */
    public final void setColorData(ColorData colorData) {
        this.colorData = colorData;
        if (this.colorData != null) {
            this.colorData.listeners.add(this);
        }
    }
    
    public final ColorData getColorData() {
        return colorData;
    }
    
    public final RectF getBarRect() {
        return barRect;
    }
    
    public final void setBarRect(RectF barRect) {
        this.barRect = barRect;
    }
    
    
    /**
     * Maps the value linearly onto the bar: value 0.25 with range 0..1 on a 400 px bar starting at
     * x 20 puts pointerX at 120. Nothing happens before layout, and min must differ from max.
     */
    public final void updatePointer() {
        if (getWidth() > 0 && getHeight() > 0) {
            float value = getValue();
            float min = getMinValue();
            float max = getMaxValue();
            float ratio = ((value - min) / (max - min));
            float newPos = ratio * barRect.width();
            pointerX = (newPos + barRect.left);
            updateBarPointerRect();
        }
    }
    
    public final void updateBarPointerRect() {
        // Keeps the pointer's right edge inside the bar by pinning its left edge at most one
        // pointer width from the right end. The left end needs no check because positions start at
        // barRect.left.
        if (pointerX > barRect.right - pointerWidth) {
            pointerX = barRect.right - pointerWidth;
        }
        barPointerRect = new RectF(pointerX, barRect.top, pointerX + pointerWidth, barRect.bottom);
    }
    
    public final void updateShader() {
        if (getWidth() > 0 && getHeight() > 0) {
            barPaint.setShader(getShader());
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float eventX = ev.getX(0);
        // Clamping to the bar keeps every resulting value within min..max.
        float newPos = MathUtils.clamp(eventX, barRect.left, barRect.right);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Inverse of updatePointer: x 220 on a 400 px bar starting at 20, with range
                // 0..360, gives 0.5 × 360 = 180.
                float newVal = (newPos - barRect.left) / barRect.width();
                newVal = (getMinValue() + (newVal * (getMaxValue() - getMinValue())));
                setValue(newVal);
                ColorData cp = colorData;
                if (cp != null) {
                    // Every listener, this view included, gets onColorChanged during a drag. The
                    // color is built from hsv after setValue, so it reflects the drag only if
                    // setValue writes into hsv.
                    for (ColorData.ColorListener l : cp.listeners) {
                        l.onColorChanged(Color.HSVToColor(cp.hsv));
                    }
                }
                // The pointer follows the finger position directly rather than the recomputed
                // value.
                pointerX = newPos;
                updateBarPointerRect();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger sends the forced animated notification to every listener;
                // colorData must be set at this point.
                colorData.notifyListeners(true);
                break;
        }
        invalidate();
        // Consuming every event keeps the view receiving the rest of the gesture's moves and its
        // final up.
        return true;
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dimensions and barRect are rebuilt on every size change, and the bar fills the view
        // inside its padding.
        cornerRadius = getResources().getDimension(R.dimen.bars_roundness);
        pointerWidth = getResources().getDimension(R.dimen.color_bar_pointer_width);
        barRect = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        barPointerRect = new RectF(pointerX, barRect.top, pointerX + pointerWidth, barRect.bottom);
        // Shader and pointer depend on the new size, so they are refreshed after barRect.
        updateShader();
        updatePointer();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
        if (pointerBitmap != null) {
            canvas.drawBitmap(pointerBitmap, null, barPointerRect, null);
        }
    }
    
    @Override
    public void onColorChanged(int color) {
        updateShader();
        updatePointer();
        invalidate();
    }
    
    /**
     * Handled the same way as onColorChanged; the forced flag is not used here.
     */
    @Override
    public void onColorChangedAnimated(int color, boolean finalize) {
        updateShader();
        updatePointer();
        invalidate();
    }
}
