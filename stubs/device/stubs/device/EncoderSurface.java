package stubs.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurface;

/**
 * Stand-in for the hardware encoder's input surface (see {@link HardwareEncoder}): its canvas draws onto a bitmap
 * of the encoder's frame size, and each posted frame goes to the encoder once the next one comes. Any other surface
 * is Robolectric's.
 */
@Implements(Surface.class)
public class EncoderSurface extends ShadowSurface {
    MediaCodec codec;
    Bitmap frame;
    private byte[] held;

    @Implementation
    protected Canvas lockCanvas(Rect dirty) {
        return codec == null ? super.lockCanvas(dirty) : new Canvas(frame);
    }

    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        if (codec == null) {
            super.unlockCanvasAndPost(canvas);
            return;
        }
        int size = HardwareEncoder.THUMBNAIL;
        Bitmap thumbnail = Bitmap.createScaledBitmap(frame, size, size, true);
        byte[] sample = new byte[HardwareEncoder.FRAME_BYTES];
        for (int i = 0; i < size * size; i++) {
            int pixel = thumbnail.getPixel(i % size, i / size);
            sample[3 * i] = (byte) (pixel >> 16);
            sample[3 * i + 1] = (byte) (pixel >> 8);
            sample[3 * i + 2] = (byte) pixel;
        }
        post(sample);
    }

    /** Hands the held frame to the encoder and holds this one; null ends the input. */
    void post(byte[] sample) {
        if (held != null) {
            HardwareEncoder.queue(codec, held, 0);
        }
        held = sample;
    }
}
