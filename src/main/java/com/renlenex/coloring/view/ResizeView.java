/*
 * Shows a grid of drawing cells under a tinted mask with a clear, resizable window, and turns
 * handle drags into a new window size and origin counted in cells. setItemModels fixes the
 * window's cell bounds, centering them when no start was restored. resetBitmaps builds the mask
 * and pixel rectangle. drawCacheGrid renders the visible cells and sets the drag limits. onDraw
 * layers the grid, the mask with a hole, and the handles. onTouchEvent selects a handle on press
 * and moves edges in whole-cell steps. The text view must be set before resetBitmaps, and both
 * bitmaps must exist before the first draw.
 */
package com.renlenex.coloring.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renlenex.coloring.R;

import app.coloring.analytics.Point2;
import app.coloring.analytics.CommonUtils;
import app.coloring.gesture.ZoomGestureController;
import app.coloring.gesture.ZoomMatrix;
import app.template.model.DrawingItemModel;
import app.coloring.palette.CanvasView;

import static java.lang.Math.abs;

/**
 * The camera, grid size and canvas size come from CanvasView. resizeRect lives in canvas units, so
 * every touch point is mapped through the camera before it is compared with it.
 */
public final class ResizeView extends CanvasView {

    /**
     * Indexed as [row][column], matching the [j][i] lookup in drawCacheGrid. Null entries draw
     * nothing, not even a grid line.
     */
    public DrawingItemModel[][] drawingItemModels;

    /**
     * Replaced by each drawCacheGrid call and drawn at the canvas origin by onDraw. It stays null,
     * and onDraw cannot run, until drawCacheGrid has been called.
     */
    public Bitmap cacheResizeBitmap;

    public Paint strokePaint;
    public Paint innerRectPaint;
    public Paint handlePaint;
    /**
     * Both sizes are pixel values from dimension resources. onDraw and the press hit test divide
     * them by the camera scale, so handles keep the same on-screen size at any zoom.
     */
    public float handleLength;
    public float handleThickness;

    /**
     * Shrink tests require the new size to be strictly greater than minCells - 1 cells. Because
     * edges move in whole cells, a side never drops below minCells cells.
     */
    public final int minCells = 3;

    public TextView textView;

    /**
     * Set only by drawCacheGrid when a camera exists. Until then bottomLimit and rightLimit are 0,
     * so any drag that would grow the bottom or right edge is refused.
     */
    public int topLimit, bottomLimit, rightLimit;
    /**
     * Edges are multiples of the cell size whenever the start and end cells are whole numbers,
     * which the getters rely on when they divide back to cells.
     */
    public RectF resizeRect = new RectF();

    /**
     * Reused for every cell in drawCacheGrid, so no rectangle is allocated per cell.
     */
    public final Rect cellRect = new Rect();
    /**
     * Current touch in canvas coordinates, mapped again on every event.
     */
    public final PointF touchPoint = new PointF();
    /**
     * Drag anchor in canvas coordinates. It moves only after an edge step, so movement smaller
     * than one cell keeps accumulating against it.
     */
    public final PointF lastTouchPoint = new PointF();

    /**
     * Filled with the mask color and given a transparent hole over resizeRect on every frame.
     */
    public Bitmap semiTransparentBitmap;
    /**
     * -1 means no start was supplied, which tells setItemModels to center the window. A value set
     * through setStartRow or setStartColumn survives.
     */
    public int startRow = -1;
    public int endRow;
    public int startColumn = -1;
    public int endColumn;

    public Paint bitmapPaint;
    public Paint fillPaint;
    /**
     * Bound to semiTransparentBitmap by clearMask. Drawing on it before that call has no target
     * bitmap.
     */
    public Canvas tempCanvas;

    /**
     * Null when the press hit no handle. ACTION_MOVE then does nothing until the next press.
     */
    public Handle activeHandle;

    /**
     * Declaration order has no effect. The hit-test order in onTouchEvent decides which handle
     * wins when several are in reach.
     */
    public enum Handle {
        TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT, LEFT, RIGHT, TOP, BOTTOM
    }

    public ResizeView(Context context) {
        this(context, null);
    }

    public ResizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new RectF();
        initPaints();
    }

    /**
     * Converts cell bounds to pixels. For example, with gridSize 10, startColumn 2, startRow 1,
     * endColumn 7 and endRow 5, the result is (20, 10, 70, 50).
     */
    public final RectF computeResizeRect() {
        return new RectF(startColumn * gridSize, startRow * gridSize, endColumn * gridSize, endRow * gridSize);
    }

    /**
     * Called from the constructor, so every paint and tempCanvas exist before any drawing or touch
     * code runs.
     */
    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.resize_screen_stroke_color));
        strokePaint.setStyle(Paint.Style.STROKE);
        // Anti-aliasing is off so the thin grid lines land on whole pixels.
        strokePaint.setAntiAlias(false);

        innerRectPaint = new Paint();
        // CLEAR writes fully transparent pixels whatever the paint color, which is how onDraw cuts
        // the window out of the mask.
        innerRectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        innerRectPaint.setARGB(0, 0, 0, 0);

        handlePaint = new Paint();
        handleThickness = getContext().getResources().getDimension(R.dimen.resize_handle_thickness);
        handlePaint.setColor(ContextCompat.getColor(getContext(), R.color.resize_screen_handle_color));

        tempCanvas = new Canvas();
        fillPaint = new Paint();
        bitmapPaint = new Paint();

        handleLength = getContext().getResources().getDimension(R.dimen.margin_16dp);
    }

    /**
     * Needs setItemModels first, because the rectangle comes from the stored cell bounds, and a
     * non-null text view for the count. It also discards any dragged size by rebuilding resizeRect
     * from those bounds.
     */
    public final void resetBitmaps() {
        semiTransparentBitmap = Bitmap.createBitmap(getGridSize() * getCanvasSize().x, getGridSize() * getCanvasSize().y, Bitmap.Config.ARGB_8888);
        // Must follow the allocation, because clearMask both fills this new bitmap and binds
        // tempCanvas to it.
        clearMask();
        resizeRect = computeResizeRect();

        computeResizeRect();
        updateCountText();
    }

    /**
     * Passes rows (height) before columns (width). The cast binds before the division, so this is
     * integer division. For example, a height of 50 with gridSize 10 gives 5.
     */
    public final void updateCountText() {
        try {
            textView.setText(getContext().getString(
                    R.string.color_count_preview, (int) resizeRect.height() / gridSize, (int) resizeRect.width() / gridSize));
        } catch (NumberFormatException npe) {
            textView.setText(getContext().getString(R.string.color_count_preview, 0, 0));
        }
    }

    /**
     * With no camera, the new bitmap stays blank and the limits keep their old values.
     */
    public final void drawCacheGrid() {
        cacheResizeBitmap = Bitmap.createBitmap(getGridSize() * getCanvasSize().x, getGridSize() * getCanvasSize().y, Bitmap.Config.ARGB_8888);
        final Canvas drawingCanvas = new Canvas(cacheResizeBitmap);
        final ZoomMatrix camera = this.getCamera();
        if (camera != null) {
            // Dividing by the scale keeps grid lines about two screen pixels wide after the camera
            // transform.
            strokePaint.setStrokeWidth(2f / camera.scale);
            // only the cells visible through the camera are drawn
            final int j0 = (int) Math.floor((camera.translateY - 0.5f * camera.viewHeight / camera.scale) / getGridSize());
            final int i0 = (int) Math.floor((camera.translateX - 0.5f * camera.viewWidth / camera.scale) / getGridSize());
            final int j1 = CommonUtils.Helpers.clampInt(j0 + (int) Math.ceil(camera.viewHeight / (camera.scale * getGridSize())) + 1, 0, getCanvasSize().y);
            final int i1 = CommonUtils.Helpers.clampInt(i0 + (int) Math.ceil(camera.viewWidth / (camera.scale * getGridSize())) + 1, 0, getCanvasSize().x);
            // The drag limits are the full canvas extent in pixels. The left edge is bounded by a
            // literal 0 in onTouchEvent instead.
            topLimit = 0;
            bottomLimit = getCanvasSize().y * getGridSize();
            rightLimit = getCanvasSize().x * getGridSize();

            // The start is clamped here because j0 and i0 go negative when the view shows space
            // above or left of the canvas.
            for (int j = CommonUtils.Helpers.clampInt(j0, 0, getCanvasSize().y); j < j1; j++) {
                for (int i = CommonUtils.Helpers.clampInt(i0, 0, getCanvasSize().x); i < i1; i++) {
                    final DrawingItemModel element = drawingItemModels[j][i];
                    if (element != null) {
                        cellRect.set(i * getGridSize(), j * getGridSize(), (i + 1) * getGridSize(), (j + 1) * getGridSize());

                        // color image cell
                        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                        if (element.isEnabled) { // colored element
                            fillPaint.setColor(element.color);
                            // Applied after setColor, so the fill is opaque even when the element
                            // color carries its own alpha.
                            fillPaint.setAlpha(255);
                            drawingCanvas.drawRect(cellRect, fillPaint);
                        }
                        // grid cell
                        drawingCanvas.drawRect(cellRect, strokePaint);
                    }
                }
            }
        }
    }

    /**
     * canvasSize here is the image size in cells, centered in the view's canvas grid. For example,
     * a canvas 21 rows tall and an image 10 rows tall give startRow 5 and endRow 15. End cells are
     * always recomputed from the start, even a restored one.
     */
    public final void setItemModels(final DrawingItemModel[][] drawingItemModels, Point2 canvasSize) {
        this.drawingItemModels = drawingItemModels;
        if (startRow < 0) {
            startRow = (getCanvasSize().y - canvasSize.y) / 2;
        }
        endRow = startRow + canvasSize.y;
        if (startColumn < 0) {
            startColumn = (getCanvasSize().x - canvasSize.x) / 2;
        }
        endColumn = startColumn + canvasSize.x;
    }

    /**
     * Order matters. The camera transform comes first so everything is drawn in canvas units, then
     * the grid, then the mask with the window cut out, so only the outside is tinted. Handles come
     * last so they sit on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        final ZoomMatrix camera = this.getCamera();
        if (camera != null) {
            camera.applyTransform(canvas);
        }
        canvas.drawBitmap(cacheResizeBitmap, 0, 0, bitmapPaint);
        // The mask is refilled every frame because the previous hole sits where the window used to
        // be.
        clearMask();
        tempCanvas.drawRect(resizeRect, innerRectPaint);
        canvas.drawBitmap(semiTransparentBitmap, 0, 0, bitmapPaint);
        // These locals shadow the fields and hold the handle sizes in canvas units, matching the
        // press hit test.
        float handleThickness = ResizeView.this.handleThickness / (camera != null ? camera.scale : 1f);
        float handleLength = ResizeView.this.handleLength / (camera != null ? camera.scale : 1f);
        handlePaint.setStrokeWidth(handleThickness);
        // Each corner is an L of two lines. It is offset outward by the thickness so it hugs the
        // outside of the window. The next three pairs mirror this, with the length's sign flipped
        // for the right and bottom sides.
        canvas.drawLine(resizeRect.left - handleThickness / 2, resizeRect.top - handleThickness, resizeRect.left - handleThickness / 2, resizeRect.top + handleLength - handleThickness, handlePaint);
        canvas.drawLine(resizeRect.left - handleThickness, resizeRect.top - handleThickness / 2, resizeRect.left + handleLength - handleThickness, resizeRect.top - handleThickness / 2, handlePaint);

        canvas.drawLine(resizeRect.right + handleThickness / 2, resizeRect.top - handleThickness, resizeRect.right + handleThickness / 2, resizeRect.top + handleLength - handleThickness, handlePaint);
        canvas.drawLine(resizeRect.right + handleThickness, resizeRect.top - handleThickness / 2, resizeRect.right - handleLength + handleThickness, resizeRect.top - handleThickness / 2, handlePaint);

        canvas.drawLine(resizeRect.left - handleThickness / 2, resizeRect.bottom + handleThickness, resizeRect.left - handleThickness / 2, resizeRect.bottom - handleLength + handleThickness, handlePaint);
        canvas.drawLine(resizeRect.left - handleThickness, resizeRect.bottom + handleThickness / 2, resizeRect.left + handleLength - handleThickness, resizeRect.bottom + handleThickness / 2, handlePaint);

        canvas.drawLine(resizeRect.right + handleThickness / 2, resizeRect.bottom + handleThickness, resizeRect.right + handleThickness / 2, resizeRect.bottom - handleLength + handleThickness, handlePaint);
        canvas.drawLine(resizeRect.right + handleThickness, resizeRect.bottom + handleThickness / 2, resizeRect.right - handleLength + handleThickness, resizeRect.bottom + handleThickness / 2, handlePaint);

        // Mid-edge bars are handleLength long and centered on each edge, matching the TOP, BOTTOM,
        // LEFT and RIGHT hit points.
        canvas.drawLine(resizeRect.centerX() - handleLength / 2, resizeRect.top - handleThickness / 2, resizeRect.centerX() + handleLength / 2, resizeRect.top - handleThickness / 2, handlePaint);
        canvas.drawLine(resizeRect.centerX() - handleLength / 2, resizeRect.bottom + handleThickness / 2, resizeRect.centerX() + handleLength / 2, resizeRect.bottom + handleThickness / 2, handlePaint);

        canvas.drawLine(resizeRect.left - handleThickness / 2, resizeRect.centerY() + handleLength / 2, resizeRect.left - handleThickness / 2, resizeRect.centerY() - handleLength / 2, handlePaint);
        canvas.drawLine(resizeRect.right + handleThickness / 2, resizeRect.centerY() + handleLength / 2, resizeRect.right + handleThickness / 2, resizeRect.centerY() - handleLength / 2, handlePaint);

    }

    /**
     * eraseColor overwrites every pixel, including the previous hole. setBitmap makes the next
     * tempCanvas draw land in this bitmap.
     */
    public final void clearMask() {
        semiTransparentBitmap.eraseColor(ContextCompat.getColor(getContext(), R.color.resize_screen_mask_color));
        tempCanvas.setBitmap(semiTransparentBitmap);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        boolean effective = false;
        final int action = event.getActionMasked();
        touchPoint.x = event.getX();
        touchPoint.y = event.getY();
        final ZoomMatrix mat = this.getCamera();
        if (mat != null) {
            mat.mapToCanvas(touchPoint);
        }
        switch (action) {
            // A handle is hit within handleLength in canvas units, compared as squared distances
            // to avoid a square root. The first match wins: corners, then top, left, bottom,
            // right. On a small window corners take over. For example, with a window 30 units wide
            // and a reach of 20, the top-edge midpoint is 15 from the top-left corner, so TOP_LEFT
            // is chosen.
            case MotionEvent.ACTION_DOWN:
                activeHandle = null;
                final float eventX = event.getX();
                final float eventY = event.getY();
                final float handleLength = this.handleLength / (mat != null ? mat.scale : 1f);
                final float handleWidthSquared = handleLength * handleLength;
                final PointF touchPointF = new PointF(eventX, eventY);
                if (mat != null) {
                    mat.mapToCanvas(touchPointF);
                }
                if (CommonUtils.Helpers.squaredDistance(resizeRect.left, resizeRect.top, touchPointF.x, touchPointF.y) <= handleWidthSquared) {
                    activeHandle = Handle.TOP_LEFT;
                } else if (CommonUtils.Helpers.squaredDistance(resizeRect.right, resizeRect.top, touchPointF.x, touchPointF.y) <= handleWidthSquared) {
                    activeHandle = Handle.TOP_RIGHT;
                } else if (CommonUtils.Helpers.squaredDistance(resizeRect.right, resizeRect.bottom, touchPointF.x, touchPointF.y) <= handleWidthSquared) {
                    activeHandle = Handle.BOTTOM_RIGHT;
                } else if (CommonUtils.Helpers.squaredDistance(resizeRect.left, resizeRect.bottom, touchPointF.x, touchPointF.y) <= handleWidthSquared) {
                    activeHandle = Handle.BOTTOM_LEFT;
                } else if (CommonUtils.Helpers.squaredDistance(resizeRect.centerX(), resizeRect.top, touchPointF.x, touchPointF.y) <= handleWidthSquared) {
                    activeHandle = Handle.TOP;
                } else if (CommonUtils.Helpers.squaredDistance(resizeRect.left, resizeRect.centerY(), touchPointF.x, touchPointF.y) <= handleWidthSquared) {
                    activeHandle = Handle.LEFT;
                } else if (CommonUtils.Helpers.squaredDistance(resizeRect.centerX(), resizeRect.bottom, touchPointF.x, touchPointF.y) <= handleWidthSquared) {
                    activeHandle = Handle.BOTTOM;
                } else if (CommonUtils.Helpers.squaredDistance(resizeRect.right, resizeRect.centerY(), touchPointF.x, touchPointF.y) <= handleWidthSquared) {
                    activeHandle = Handle.RIGHT;
                }
                // The anchor is set on every press, even one that hit no handle.
                lastTouchPoint.set(event.getX(), event.getY());
                if (mat != null) {
                    mat.mapToCanvas(lastTouchPoint);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activeHandle == null) {
                    break;
                }
                // Deltas are measured from the anchor, not from the previous event, so slow drags
                // still add up to whole cells.
                float dx = touchPoint.x - lastTouchPoint.x;
                float dy = touchPoint.y - lastTouchPoint.y;
                // movement is snapped to whole grid cells
                final float adjustedDy = gridSize * ((int) (abs(dy) / gridSize));
                final float adjustedDx = gridSize * ((int) (abs(dx) / gridSize));

                // Each handle moves only its own edges. The delta's sign picks grow or shrink.
                // Growing is checked against the canvas bound, shrinking against the minimum size.
                // effective is set whenever a full cell of motion occurred, even if the guard
                // refused the step, so the anchor still resets.
                switch (activeHandle) {
                    case TOP_LEFT:
                        if (abs(dx) >= gridSize) {
                            // Moving right shrinks from the left. For example, width 50, gridSize
                            // 10 and adjustedDx 20 give 30 > 20, so left moves and the width
                            // becomes 3 cells. A further step would leave 20, which is not greater
                            // than 20, so it is refused.
                            if (dx > 0 && resizeRect.right - resizeRect.left - adjustedDx > gridSize * (minCells - 1)) {
                                resizeRect.left += adjustedDx;
                            } else if (dx < 0 && (resizeRect.right - resizeRect.left + adjustedDx) >= gridSize * (minCells - 1) && (resizeRect.left - adjustedDx >= 0))
                                resizeRect.left -= adjustedDx;
                            invalidate();
                            effective = true;
                        }
                        // The vertical part is checked on its own, so a diagonal drag can move
                        // both the left and the top edge in one event.
                        if (abs(dy) >= gridSize) {
                            if (dy > 0) {
                                if ((resizeRect.bottom - resizeRect.top - adjustedDy) > gridSize * (minCells - 1)) {
                                    resizeRect.top += adjustedDy;
                                }
                            } else if (dy < 0) {
                                if ((resizeRect.bottom - resizeRect.top + adjustedDy) >= gridSize * (minCells - 1) && resizeRect.top - adjustedDy >= topLimit) {
                                    resizeRect.top -= adjustedDy;
                                }
                            }
                            invalidate();
                            effective = true;
                        }
                        break;
                    // The right edge can grow only up to rightLimit. The top edge follows the same
                    // rules as for TOP_LEFT.
                    case TOP_RIGHT:
                        if (abs(dx) >= gridSize) {
                            if (dx > 0) {
                                if ((resizeRect.right - resizeRect.left + adjustedDx) >= gridSize * (minCells - 1) && resizeRect.right + adjustedDx <= rightLimit) {
                                    resizeRect.right += adjustedDx;
                                }
                            } else if (dx < 0) {
                                if (resizeRect.right - resizeRect.left - adjustedDx > gridSize * (minCells - 1)) {
                                    resizeRect.right -= adjustedDx;
                                }
                            }
                            invalidate();
                            effective = true;
                        }
                        if (abs(dy) >= gridSize) {
                            if (dy > 0) {
                                if ((resizeRect.bottom - resizeRect.top - adjustedDy) > gridSize * (minCells - 1)) {
                                    resizeRect.top += adjustedDy;
                                }
                            } else if (dy < 0) {
                                if ((resizeRect.bottom - resizeRect.top + adjustedDy) >= gridSize * (minCells - 1) && resizeRect.top - adjustedDy >= topLimit) {
                                    resizeRect.top -= adjustedDy;
                                }
                            }
                            invalidate();
                            effective = true;
                        }
                        break;
                    // Right and bottom edges grow only up to rightLimit and bottomLimit, and
                    // shrink while more than minCells - 1 cells remain.
                    case BOTTOM_RIGHT:
                        if (abs(dx) >= gridSize) {
                            if (dx > 0) {
                                if ((resizeRect.right - resizeRect.left + adjustedDx) >= gridSize * (minCells - 1) && resizeRect.right + adjustedDx <= rightLimit) {
                                    resizeRect.right += adjustedDx;
                                }
                            } else if (dx < 0) {
                                if (resizeRect.right - resizeRect.left - adjustedDx > gridSize * (minCells - 1)) {
                                    resizeRect.right -= adjustedDx;
                                }
                            }
                            invalidate();
                            effective = true;
                        }
                        if (abs(dy) >= gridSize) {
                            if (dy > 0) {
                                if ((resizeRect.bottom - resizeRect.top + adjustedDy) >= gridSize * (minCells - 1) && resizeRect.bottom + adjustedDy <= bottomLimit) {
                                    resizeRect.bottom += adjustedDy;
                                }
                            } else if (dy < 0) {
                                if ((resizeRect.bottom - resizeRect.top - adjustedDy) > gridSize * (minCells - 1)) {
                                    resizeRect.bottom -= adjustedDy;
                                }
                            }
                            invalidate();
                            effective = true;
                        }
                        break;
                    // The left edge stops at canvas x = 0 when growing. The bottom edge stops at
                    // bottomLimit.
                    case BOTTOM_LEFT:
                        if (abs(dx) >= gridSize) {
                            if (dx > 0) {
                                if ((resizeRect.right - resizeRect.left - adjustedDx) > gridSize * (minCells - 1)) {
                                    resizeRect.left += adjustedDx;
                                }
                            } else if (dx < 0) {
                                if (((resizeRect.right - resizeRect.left + adjustedDx) >= gridSize * (minCells - 1)) && (resizeRect.left - adjustedDx >= 0)) {
                                    resizeRect.left -= adjustedDx;
                                }
                            }
                            invalidate();
                            effective = true;
                        }
                        if (abs(dy) >= gridSize) {
                            if (dy > 0) {
                                if ((resizeRect.bottom - resizeRect.top + adjustedDy) >= gridSize * (minCells - 1) && resizeRect.bottom + adjustedDy <= bottomLimit) {
                                    resizeRect.bottom += adjustedDy;
                                }
                            } else if (dy < 0 && (resizeRect.bottom - resizeRect.top - adjustedDy) > gridSize * (minCells - 1)) {
                                resizeRect.bottom -= adjustedDy;
                            }
                            invalidate();
                            effective = true;
                        }
                        break;
                    // Single-edge handles apply the same tests as the matching corner, but along
                    // one axis only.
                    case LEFT:
                        if (abs(dx) >= gridSize) {
                            if (dx > 0) {
                                if ((resizeRect.right - resizeRect.left - adjustedDx) > gridSize * (minCells - 1)) {
                                    resizeRect.left += adjustedDx;
                                }
                            } else if (dx < 0 && ((resizeRect.right - resizeRect.left + adjustedDx) >= gridSize * (minCells - 1)) && (resizeRect.left - adjustedDx >= 0)) {
                                resizeRect.left -= adjustedDx;
                            }
                            invalidate();
                            effective = true;
                        }
                        break;
                    case RIGHT:
                        if (abs(dx) >= gridSize) {
                            if (dx > 0) {
                                if ((resizeRect.right - resizeRect.left + adjustedDx) >= gridSize * (minCells - 1) && resizeRect.right + adjustedDx <= rightLimit) {
                                    resizeRect.right += adjustedDx;
                                }
                            } else if (dx < 0 && (resizeRect.right - resizeRect.left - adjustedDx) > gridSize * (minCells - 1)) {
                                resizeRect.right -= adjustedDx;
                            }
                            invalidate();
                            effective = true;
                        }
                        break;
                    // The top edge grows upward only while it stays at or below topLimit, which
                    // drawCacheGrid sets to 0.
                    case TOP:
                        if (abs(dy) >= gridSize) {
                            if (dy > 0 && (resizeRect.bottom - resizeRect.top - adjustedDy) > gridSize * (minCells - 1)) {
                                resizeRect.top += adjustedDy;
                            } else if (dy < 0 && ((resizeRect.bottom - resizeRect.top + adjustedDy) >= gridSize * (minCells - 1) && resizeRect.top - adjustedDy >= topLimit)) {
                                resizeRect.top -= adjustedDy;
                            }
                            invalidate();
                            effective = true;
                        }
                        break;
                    case BOTTOM:
                        if (abs(dy) >= gridSize) {
                            if (dy > 0) {
                                if ((resizeRect.bottom - resizeRect.top + adjustedDy) >= gridSize * (minCells - 1) && resizeRect.bottom + adjustedDy <= bottomLimit) {
                                    resizeRect.bottom += adjustedDy;
                                }
                            } else if (dy < 0 && (resizeRect.bottom - resizeRect.top - adjustedDy) > gridSize * (minCells - 1)) {
                                resizeRect.bottom -= adjustedDy;
                            }
                            invalidate();
                            effective = true;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // The count text and anchor change only after a step. The anchor jumps to the current
        // point, so any remainder is dropped. For example, dx -27 moves the edge 20 and the extra
        // 7 is not carried over.
        if (effective) {
            updateCountText();
            lastTouchPoint.set(touchPoint);
        }

        return true;
    }

    /**
     * Returns width and height in cells (columns as x, rows as y). Each is cast to int before
     * integer division by the cell size.
     */
    public Point2 getResizedSize() {
        return new Point2((int) resizeRect.width() / gridSize, (int) resizeRect.height() / gridSize);
    }

    /**
     * Converts the window's top edge back to a row index. For example, top 30 with gridSize 10
     * gives row 3.
     */
    public int getResizedStartingRow() {
        return (int) resizeRect.top / gridSize;
    }

    public int getResizedStartingColumn() {
        return (int) resizeRect.left / gridSize;
    }

    /**
     * Setting a non-negative start before setItemModels keeps that start instead of centering.
     */
    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setStartColumn(int startColumn) {
        this.startColumn = startColumn;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getStartColumn() {
        return startColumn;
    }

    /**
     * Must be set before resetBitmaps or any effective drag, since updateCountText writes to it
     * unconditionally.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Returns early until the view is laid out and the grid size is positive, leaving the camera
     * untouched. The target rectangle is inset by inner_padding on the left, right and bottom, but
     * not the top. The whole image is fitted centered into it.
     */
    @Override
    public void initCamera(Bundle savedCameraData, ZoomGestureController.GestureHost gestureHost) {
        if (getWidth() <= 0 || getHeight() <= 0 || gridSize <= 0) {
            return;
        }
        /*make the drawable area padding left/right so the full image can be seen within it*/
        int paddingRight = getWidth() - getPaddingRight() - getPaddingLeft() - getResources().getDimensionPixelSize(R.dimen.inner_padding);
        int paddingBottom = getHeight() - getPaddingTop() - getPaddingBottom() - getResources().getDimensionPixelSize(R.dimen.inner_padding);
        RectF imageRect = new RectF(0, 0, canvasSize.x * gridSize, canvasSize.y * gridSize);
        RectF canvasRect = new RectF(getPaddingLeft() + getResources().getDimensionPixelSize(R.dimen.inner_padding), getPaddingTop(),
                paddingRight + getPaddingLeft(), paddingBottom + getPaddingTop());
        this.camera = new ZoomMatrix(this, getWidth(), getHeight(), getWidth() / 2, getHeight() / 2, 1f);
        if (this.camera != null) {
            this.camera.fitRect(imageRect, canvasRect, ZoomMatrix.FitMode.CENTER);
        }
        cameraController = new ZoomGestureController(this, null);
        if (cameraController != null) {
            // The fitted scale becomes the minimum zoom, so the user cannot zoom out past the
            // whole image.
            cameraController.setMinZoom(this.camera != null ? this.camera.scale : 1f);
            // Maximum zoom is reached when maxZoomExpectedVisibleElementCount cells span the
            // target width. For example, a 1000-unit width with gridSize 10 and a count of 20
            // gives a maxZoom of 5.
            cameraController.maxZoom = canvasRect.width() / (gridSize * maxZoomExpectedVisibleElementCount);
        }
        showDetailsZoom = canvasRect.width() / (gridSize * showDetailsZoomMomentVisibleElementCount);
        // Saved scale and translation under "cameraScale", "cameraCx" and "cameraCy" replace the
        // fitted values, but zoom limits stay based on the fit.
        if (savedCameraData != null) {
            if (this.camera != null) {
                this.camera.scale = savedCameraData.getFloat("cameraScale");
            }
            if (this.camera != null) {
                this.camera.translateX = savedCameraData.getFloat("cameraCx");
            }
            if (this.camera != null) {
                this.camera.translateY = savedCameraData.getFloat("cameraCy");
            }
        }
    }
}
