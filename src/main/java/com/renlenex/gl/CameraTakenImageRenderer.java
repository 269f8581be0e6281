package com.renlenex.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a photo pixelated into a square grid of cells, and exports that grid as a picture of one pixel per cell.
 * Each cell takes the mean colour of the photo's pixels under it, or stays empty where most of them are transparent
 * (the padding that squares a photo). The maker's view does this on the GPU; this one does it on the CPU.
 */
public class CameraTakenImageRenderer extends View {
    public interface ExportCallback {
        void onExportFinished(Bitmap bitmap);
    }

    private final Paint paint = new Paint();
    private final Rect target = new Rect();
    private Bitmap bitmap;
    private Bitmap pixelated;
    private int imageWidth;
    private int imageHeight;
    /** Cells along each side of the exported picture. */
    private int exportedPictureSize = 100;

    public CameraTakenImageRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cells are drawn as sharp squares, not blended into each other.
        paint.setFilterBitmap(false);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        release();
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        invalidate();
    }

    public void setExportedPictureSize(int size) {
        exportedPictureSize = size;
        release();
    }

    /** Drops the pixelated grid; the next draw or export builds it again from the photo. */
    public void release() {
        pixelated = null;
        invalidate();
    }

    public void exportPicture(ExportCallback callback) {
        callback.onExportFinished(pixelated().copy(Bitmap.Config.ARGB_8888, true));
    }

    private Bitmap pixelated() {
        if (pixelated == null) {
            pixelated = pixelate(bitmap, exportedPictureSize);
        }
        return pixelated;
    }

    /** The photo as cells × cells pixels, each the mean of the photo's pixels under that cell. */
    static Bitmap pixelate(Bitmap photo, int cells) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap result = Bitmap.createBitmap(cells, cells, Bitmap.Config.ARGB_8888);
        for (int row = 0; row < cells; row++) {
            for (int column = 0; column < cells; column++) {
                // The cell's share of the photo; when the photo has fewer pixels than cells, the nearest pixel.
                int x0 = column * width / cells;
                int y0 = row * height / cells;
                int x1 = Math.max(x0 + 1, (column + 1) * width / cells);
                int y1 = Math.max(y0 + 1, (row + 1) * height / cells);
                long alpha = 0, red = 0, green = 0, blue = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        int pixel = pixels[y * width + x];
                        int a = Color.alpha(pixel);
                        alpha += a;
                        red += (long) Color.red(pixel) * a;
                        green += (long) Color.green(pixel) * a;
                        blue += (long) Color.blue(pixel) * a;
                    }
                }
                int count = (x1 - x0) * (y1 - y0);
                if (alpha * 2 >= 255L * count) {
                    result.setPixel(column, row, Color.rgb((int) (red / alpha), (int) (green / alpha), (int) (blue / alpha)));
                }
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        // The image keeps its proportions, as large as the view allows and centred in it.
        float scale = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
        int width = (int) (imageWidth * scale);
        int height = (int) (imageHeight * scale);
        target.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        canvas.drawBitmap(pixelated(), null, target, paint);
    }
}
