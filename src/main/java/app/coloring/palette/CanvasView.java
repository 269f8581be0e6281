/*
 * Draws on a grid of square cells that can be zoomed and panned: a ZoomMatrix camera converts
 * between screen pixels and canvas pixels, and each cell is gridSize canvas pixels wide. Set
 * gridSize first, then the canvas size, then call initCamera once the view has been laid out.
 * initCamera needs a canvas size and a positive width, height and gridSize, and setCanvasSize
 * sizes its bitmap from gridSize. The screen-to-grid methods reuse tmpPoint as scratch, so a
 * caller holding that point loses its value after they run.
 */
package app.coloring.palette;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import app.coloring.analytics.Point2;
import app.coloring.gesture.ZoomGestureController;
import app.coloring.gesture.ZoomMatrix;

public class CanvasView extends View {
    public ZoomMatrix camera;
    public Point2 canvasSize;
    public ZoomGestureController cameraController;
    public int gridSize;
    public Bitmap cacheBitmap;
    public Canvas cacheCanvas;
    public boolean enabled;
    public PointF tmpPoint = new PointF();
    public PointF tmpPoint1 = new PointF();
    public PointF tmpPoint2 = new PointF();
    /**
     * Zoom at which the view's padded width shows showDetailsZoomMomentVisibleElementCount cells;
     * initCamera sets it, and it stays 0 until then.
     */
    public float showDetailsZoom;
    // number of grid elements spanning the view width at maximum zoom
    public float maxZoomExpectedVisibleElementCount = 10f;
    public float showDetailsZoomMomentVisibleElementCount = 20f;

    public CanvasView(Context context) {
        this(context, null);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Maps a screen x coordinate to a grid column.
     *
     * @param x
     */
    public int screenToGridX(float x) {
        // y is set to 0 because only x is read back; with no camera the screen x is used as the
        // canvas x.
        tmpPoint.set(x, 0);
        if (camera != null) {
            camera.mapToCanvas(tmpPoint);
        }
        tmpPoint.set(tmpPoint.x, tmpPoint.y);
        // The cast binds before the division, so the canvas x is truncated toward zero and then
        // integer-divided: 95.7 with gridSize 20 gives 95 / 20 = 4, and -5.5 gives 0. A gridSize
        // of 0 throws ArithmeticException.
        return (int) tmpPoint.x / gridSize;
    }

    public void disable() {
        enabled = false;
    }

    public final void initCanvasSize(int canvasWidth, int canvasHeight) {
        canvasSize = new Point2(canvasWidth, canvasHeight);
    }

    public int screenToGridY(float y) {
        tmpPoint.set(0, y);
        if (camera != null) {
            camera.mapToCanvas(tmpPoint);
        }
        tmpPoint.set(tmpPoint.x, tmpPoint.y);
        // Same truncation and division as screenToGridX, applied to y.
        return (int) tmpPoint.y / gridSize;
    }

    public boolean isCanvasEnabled() {
        return enabled;
    }

    public void enable() {
        enabled = true;
    }

    public void initCamera(Bundle savedInstanceState, ZoomGestureController.GestureHost host) {
        // Before layout getWidth() is 0, so an early call leaves camera and cameraController
        // unset. canvasSize must already be set, because it is read below without a check.
        if (getWidth() <= 0 || getHeight() <= 0 || gridSize <= 0) {
            return;
        }
        final int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // cr is the canvas in pixels (cells times gridSize); vr is the view minus its padding.
        RectF cr = new RectF(0, 0, canvasSize.x * gridSize, canvasSize.y * gridSize);
        RectF vr = new RectF(getPaddingLeft(),
                getPaddingTop(),
                getPaddingLeft() + availableWidth,
                getPaddingTop() + availableHeight);

        // The camera starts at scale 1, centred on the view, and fitRect then rescales it so cr
        // fits vr, centred.
        camera = new ZoomMatrix(this, getWidth(), getHeight(), getWidth() / 2, getHeight() / 2, 1f);
        if (camera != null) {
            camera.fitRect(cr, vr, ZoomMatrix.FitMode.CENTER);
        }
        cameraController = new ZoomGestureController(this, host);
        if (cameraController != null) {
            // The scale left by the fit is passed on as the minimum zoom.
            cameraController.setMinZoom(camera != null ? camera.scale : 1f);
        }
        if (cameraController != null) {
            // This is the zoom at which vr's width spans maxZoomExpectedVisibleElementCount cells.
            // A 1000 px wide vr with gridSize 10 gives 1000 / (10 × 10) = 10, and showDetailsZoom
            // with the default 20 cells is then 5.
            cameraController.maxZoom = vr.width() / (gridSize * maxZoomExpectedVisibleElementCount);
        }
        showDetailsZoom = vr.width() / (gridSize * showDetailsZoomMomentVisibleElementCount);
        // Saved values are applied after fitting and replace its scale and translation.
        // Bundle.getFloat returns 0 for a missing key, so a bundle lacking a key sets that field
        // to 0.
        if (savedInstanceState != null) {
            if (camera != null) {
                camera.scale = savedInstanceState.getFloat("cameraScale");
            }
            if (camera != null) {
                camera.translateX = savedInstanceState.getFloat("cameraCx");
            }
            if (camera != null) {
                camera.translateY = savedInstanceState.getFloat("cameraCy");
            }
        }
    }

    // centre of the given grid column in screen coordinates
    public final float canvasToScreenX(float cx) {
        ZoomMatrix camera = this.camera;
        if (camera != null) {
            // cx counts cells from 1, and translateX is the canvas x shown at the view's centre.
            // With gridSize 20, cx 3, translateX 50, scale 2 and viewWidth 400, the result is 200
            // + (40 + 10 − 50) × 2 = 200. gridSize / 2 is integer division, so gridSize 15 offsets
            // by 7. Throws NullPointerException when camera is null.
            return camera.viewWidth / 2.0F + ((cx - 1) * gridSize + gridSize / 2 - camera.translateX) * camera.scale;
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }

    // centre of the given grid row in screen coordinates
    public final float canvasToScreenY(float cy) {
        ZoomMatrix camera = this.camera;
        if (camera != null) {
            // Same as canvasToScreenX on the vertical axis, using viewHeight and translateY.
            return camera.viewHeight / 2.0F + ((cy - 1) * gridSize + gridSize / 2 - camera.translateY) * camera.scale;
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }

    public final Canvas getCacheCanvas() {
        Canvas canvas = this.cacheCanvas;
        if (canvas != null) {
            return canvas;
        }
        // Throws until setCanvasSize or setCacheCanvas has supplied a canvas.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cacheCanvas");
        throw null;
    }

    public final void setCacheCanvas(Canvas canvas) {
        this.cacheCanvas = canvas;
    }

    public final void setCanvasSize(Point2 point) {
        this.canvasSize = point;
        // Each call allocates a new ARGB_8888 bitmap at 4 bytes per pixel, so gridSize must be set
        // first, and a zero gridSize makes createBitmap throw. A 100 × 100 grid at gridSize 20
        // takes 2000 × 2000 × 4 = 16,000,000 bytes. cacheCanvas then draws into this bitmap.
        this.cacheBitmap = Bitmap.createBitmap(point.x * this.gridSize, point.y * this.gridSize,
                Bitmap.Config.ARGB_8888);
        Bitmap bitmap = this.cacheBitmap;
        if (bitmap != null) {
            this.cacheCanvas = new Canvas(bitmap);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cacheBitmap");
            throw null;
        }
    }

    public final Point2 getCanvasSize() {
        Point2 point = this.canvasSize;
        if (point != null) {
            return point;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("canvasSize");
        throw null;
    }

    public final int getGridSize() {
        return this.gridSize;
    }

    public final void setGridSize(int gridSize) {
        this.gridSize = gridSize;
    }

    public final PointF getTmpPoint() {
        return this.tmpPoint;
    }

    public final PointF getTmpPoint1() {
        return this.tmpPoint1;
    }

    public final PointF getTmpPoint2() {
        return this.tmpPoint2;
    }

    public final Bitmap getCacheBitmap() {
        Bitmap bitmap = this.cacheBitmap;
        if (bitmap != null) {
            return bitmap;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cacheBitmap");
        throw null;
    }

    public final float getShowDetailsZoom() {
        return this.showDetailsZoom;
    }

    public final ZoomMatrix getCamera() {
        return this.camera;
    }

    public final void setCamera(ZoomMatrix zoomMatrix) {
        this.camera = zoomMatrix;
    }

    public final ZoomGestureController getCameraController() {
        return this.cameraController;
    }

    public final void setCameraController(ZoomGestureController zoomGestureController) {
        this.cameraController = zoomGestureController;
    }

    public final float getMaxZoomExpectedVisibleElementCount$app_release() {
        return this.maxZoomExpectedVisibleElementCount;
    }

    public final void setCacheBitmap(Bitmap bitmap) {
        this.cacheBitmap = bitmap;
    }

    public final float getShowDetailsZoomMomentVisibleElementCount$app_release() {
        return this.showDetailsZoomMomentVisibleElementCount;
    }

    public final void setTmpPoint(PointF point) {
        this.tmpPoint = point;
    }

    public final void setTmpPoint1(PointF point) {
        this.tmpPoint1 = point;
    }

    public final void setMaxZoomExpectedVisibleElementCount$app_release(float count) {
        this.maxZoomExpectedVisibleElementCount = count;
    }

    public final void setTmpPoint2(PointF point) {
        this.tmpPoint2 = point;
    }

    public final void setShowDetailsZoomMomentVisibleElementCount$app_release(float count) {
        this.showDetailsZoomMomentVisibleElementCount = count;
    }
}
