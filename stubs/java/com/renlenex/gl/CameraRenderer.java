// Stand-in for the maker's GL camera view (com.renlenex.gl), which drives a camera device: see the class comment.
package com.renlenex.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the maker's GL camera view (com.renlenex.gl), which runs the device camera and draws its live feed
 * pixelated through OpenGL. There is no camera device here: the view shows a plain frame in a colour for the lens
 * in use, and a picture taken is that frame, handed to the callback on the main thread. The pixel count and the
 * pause and resume that would drive the device change nothing.
 */
public class CameraRenderer extends View {
    /** Back lens 0, front lens 1. */
    private int facing;

    public interface CameraRendererListener {
    }

    public interface PictureCallback {
        void onPictureTaken(Bitmap picture);
    }

    public CameraRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getFacing() {
        return facing;
    }

    public void switchCamera() {
        facing = 1 - facing;
        invalidate();
    }

    public void setPixelCount(int pixelCount) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void setCameraRendererListener(CameraRendererListener listener) {
    }

    public void takePicture(PictureCallback callback) {
        Bitmap picture = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(picture));
        post(() -> callback.onPictureTaken(picture));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(facing == 0 ? Color.rgb(0x60, 0x7D, 0x8B) : Color.rgb(0x8D, 0x6E, 0x63));
    }
}
