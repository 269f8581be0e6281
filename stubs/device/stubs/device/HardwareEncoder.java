package stubs.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Stand-in for the device's hardware video encoder, which Robolectric lacks: Robolectric's MediaCodec shadow encodes
 * only buffers queued to it, and gives no input surface. This one gives the encoder its input surface: its canvas
 * draws onto a bitmap of the encoder's frame size, and each frame posted to it goes to the codec as one input buffer,
 * "encoded" as the frame's 8 by 8 RGB thumbnail (192 bytes), not H.264. As a hardware encoder does, it holds a frame
 * until the next one comes (or the input ends). Robolectric's codec hands it on to the output, and its MediaMuxer
 * shadow writes the samples one after another to the file. The end of the input stream is an empty buffer flagged
 * so. Registered in src/test/resources/robolectric.properties.
 */
@Implements(MediaCodec.class)
public class HardwareEncoder extends ShadowMediaCodec {
    private static final int THUMBNAIL = 8;

    @RealObject
    private MediaCodec codec;
    private InputSurface input;

    @Implementation
    protected Surface createInputSurface() {
        MediaFormat format = codec.getInputFormat();
        input = new InputSurface(codec, Bitmap.createBitmap(format.getInteger(MediaFormat.KEY_WIDTH),
                format.getInteger(MediaFormat.KEY_HEIGHT), Bitmap.Config.ARGB_8888));
        return input;
    }

    @Implementation
    protected void signalEndOfInputStream() {
        input.post(null);
        int index = codec.dequeueInputBuffer(-1);
        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    /** The encoder's input surface. */
    static final class InputSurface extends Surface {
        private final MediaCodec codec;
        private final Bitmap frame;
        private byte[] held;

        InputSurface(MediaCodec codec, Bitmap frame) {
            super(new SurfaceTexture(false));
            this.codec = codec;
            this.frame = frame;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return new Canvas(frame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            Bitmap thumbnail = Bitmap.createScaledBitmap(frame, THUMBNAIL, THUMBNAIL, true);
            byte[] sample = new byte[THUMBNAIL * THUMBNAIL * 3];
            for (int i = 0; i < THUMBNAIL * THUMBNAIL; i++) {
                int pixel = thumbnail.getPixel(i % THUMBNAIL, i / THUMBNAIL);
                sample[3 * i] = (byte) (pixel >> 16);
                sample[3 * i + 1] = (byte) (pixel >> 8);
                sample[3 * i + 2] = (byte) pixel;
            }
            post(sample);
        }

        /** Hands the held frame to the encoder and holds this one; null ends the input. */
        void post(byte[] sample) {
            if (held != null) {
                int index = codec.dequeueInputBuffer(-1);
                codec.getInputBuffer(index).put(held);
                codec.queueInputBuffer(index, 0, held.length, 0, 0);
            }
            held = sample;
        }
    }
}
