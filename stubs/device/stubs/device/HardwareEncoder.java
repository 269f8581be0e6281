package stubs.device;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Stand-in for the device's hardware video encoder, which Robolectric lacks: Robolectric's MediaCodec shadow encodes
 * only buffers queued to it, and gives no input surface. This one gives the encoder its input surface
 * ({@link EncoderSurface}): each frame posted to it goes to the codec as one input buffer, "encoded" as the frame's
 * 8 by 8 RGB thumbnail (192 bytes), not H.264. As a hardware encoder does, it holds a frame until the next one comes
 * (or the input ends). Robolectric's codec hands it on to the output, and its MediaMuxer shadow writes the samples one
 * after another to the file. The end of the input stream is an empty buffer flagged so. Registered in
 * src/test/resources/robolectric.properties.
 */
@Implements(MediaCodec.class)
public class HardwareEncoder extends ShadowMediaCodec {
    static final int THUMBNAIL = 8;
    static final int FRAME_BYTES = THUMBNAIL * THUMBNAIL * 3;

    @RealObject
    private MediaCodec codec;
    private EncoderSurface input;

    @Implementation
    protected Surface createInputSurface() {
        MediaFormat format = codec.getInputFormat();
        Surface surface = new Surface(new SurfaceTexture(false));
        input = Shadow.extract(surface);
        input.codec = codec;
        input.frame = Bitmap.createBitmap(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT),
                Bitmap.Config.ARGB_8888);
        return surface;
    }

    @Implementation
    protected void signalEndOfInputStream() {
        input.post(null);
        queue(codec, new byte[0], MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    static void queue(MediaCodec codec, byte[] sample, int flags) {
        int index = codec.dequeueInputBuffer(-1);
        codec.getInputBuffer(index).put(sample);
        codec.queueInputBuffer(index, 0, sample.length, 0, flags);
    }
}
