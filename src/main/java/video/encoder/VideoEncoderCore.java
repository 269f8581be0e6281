/*
 * Wraps an H.264 (video/avc) MediaCodec encoder that takes frames from an input Surface, and a
 * MediaMuxer writing to outputFile. The constructor configures and starts the codec and creates
 * the muxer, releasing the codec if any step fails. Callers draw into inputSurface, then call
 * drainEncoder2 to move encoded output into the muxer. The muxer is started when the codec first
 * reports its output format, and release() tears both down. frameIntervalUs and
 * lastPresentationTimeUs carry timestamp state from one drain call to the next.
 */
package video.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class VideoEncoderCore {
    public MediaCodec.BufferInfo bufferInfo;

    public final int bitrate;

    public long duration;

    public MediaCodec encoder;

    /**
     * Step used to push a repeated or earlier timestamp past lastPresentationTimeUs. It stays 0
     * until a caller sets it.
     */
    public long frameIntervalUs;

    public final int frameRate;

    /**
     * Timestamp of the last sample written. It starts at 0, so the first written sample needs a
     * later time or is pushed forward.
     */
    public long lastPresentationTimeUs;

    public final int height;

    public final int iFrameInterval;

    public Surface inputSurface;

    public MediaMuxer muxer;

    public boolean muxerStarted;

    public final File outputFile;

    public final String mimeType;

    /**
     * Stays -1 until the track is added on the codec's output-format change.
     */
    public int trackIndex;

    public final int width;

    public MediaRecorder mediaRecorder;

    public VideoEncoderCore(int width, int height, int bitrate, File file, long duration) throws IOException {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.outputFile = file;
        this.duration = duration;
        this.mimeType = "video/avc";
        this.frameRate = 30;
        this.iFrameInterval = 5;
        this.bufferInfo = new MediaCodec.BufferInfo();
        // The Surface colour format makes the codec take frames from createInputSurface instead of
        // from byte buffers.
        MediaFormat createVideoFormat = MediaFormat.createVideoFormat(this.mimeType, this.width, this.height);
        createVideoFormat.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
        );
        createVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, this.bitrate);
        createVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, this.frameRate);
        createVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, this.iFrameInterval);
        createVideoFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
        createVideoFormat.setInteger(MediaFormat.KEY_WIDTH, this.width);
        createVideoFormat.setInteger(MediaFormat.KEY_HEIGHT, this.height);
        // Stored under the literal key "durationUs", with the duration given in microseconds.
        createVideoFormat.setLong("durationUs", this.duration);
        MediaCodec createEncoderByType = MediaCodec.createEncoderByType(this.mimeType);
        this.encoder = createEncoderByType;
        try {
            // Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE. The input surface has to be created
            // after configure and before start, which this order keeps.
            this.encoder.configure(createVideoFormat, null, null, 1);
            Surface createInputSurface = this.encoder.createInputSurface();
            this.inputSurface = createInputSurface;
            this.encoder.start();
            // Output format 0 selects MPEG-4. The muxer is not started here, because its track
            // needs the codec's actual output format.
            this.muxer = new MediaMuxer(this.outputFile.toString(), 0);
        } catch (IOException | RuntimeException e) {
            this.encoder.release();
            throw e;
        }
        this.trackIndex = -1;
        this.muxerStarted = false;
    }

    /**
     * The muxer is stopped before the encoder; one that never got its track (an export cancelled at
     * once) can't be stopped, only released. mediaRecorder is only touched when it is set.
     */
    public final void release() {
        if (this.muxerStarted) {
            this.muxer.stop();
        }
        this.muxer.release();
        this.encoder.stop();
        this.encoder.release();
        MediaRecorder mediaRecorder = this.mediaRecorder;
        if (mediaRecorder != null) {
            mediaRecorder.stop();
        }
        MediaRecorder mediaRecorder2 = this.mediaRecorder;
        if (mediaRecorder2 != null) {
            mediaRecorder2.release();
        }

    }

    /**
     * Pulls every available output buffer with a timeout of 0. With endOfStream false it returns
     * as soon as the codec has nothing ready. With true it first signals end of input and keeps
     * polling until a buffer carries the end-of-stream flag. The timestampUs argument, not the
     * codec's own time, becomes each sample's presentation time.
     */
    public final void drainEncoder2(boolean endOfStream, long timestampUs) {
        Log.d("PixelArt", "drainEncoder(" + endOfStream + ")");
        if (endOfStream) {
            Log.d("PixelArt", "sending EOS to encoder");
            this.encoder.signalEndOfInputStream();
        }
        // The cached array may be replaced during the loop; see the -3 case.
        ByteBuffer[] outputBuffers = this.encoder.getOutputBuffers();
        while (true) {
            int dequeueOutputBuffer = this.encoder.dequeueOutputBuffer(this.bufferInfo, 0);
            // -1 is INFO_TRY_AGAIN_LATER. In end-of-stream mode the loop keeps polling instead of
            // returning.
            if (dequeueOutputBuffer == -1) {
                if (endOfStream) {
                    Log.d("PixelArt", "no output available, spinning to await EOS");
                } else {
                    return;
                }
            } else if (dequeueOutputBuffer == -3) {
                // -3 is INFO_OUTPUT_BUFFERS_CHANGED. The array is fetched again before any buffer
                // index is used.
                ByteBuffer[] outputBuffers2 = this.encoder.getOutputBuffers();
                outputBuffers = outputBuffers2;
            } else if (dequeueOutputBuffer == -2) {
                // -2 is INFO_OUTPUT_FORMAT_CHANGED. The track can only be added and the muxer
                // started once, so a second change throws.
                if (!this.muxerStarted) {
                    MediaFormat outputFormat = this.encoder.getOutputFormat();
                    Log.d("PixelArt", "encoder output format changed: " + outputFormat);
                    this.trackIndex = this.muxer.addTrack(outputFormat);
                    this.muxer.start();
                    this.muxerStarted = true;
                } else {
                    throw new RuntimeException("format changed twice");
                }
            } else if (dequeueOutputBuffer < 0) {
                Log.w("PixelArt", "unexpected result from encoder.dequeueOutputBuffer: " + dequeueOutputBuffer);
            } else {
                ByteBuffer byteBuffer = outputBuffers[dequeueOutputBuffer];
                if (byteBuffer != null) {
                    // Flag 2 is BUFFER_FLAG_CODEC_CONFIG. That data already travels in the format
                    // given to addTrack, so the size is zeroed and nothing is written.
                    if ((this.bufferInfo.flags & 2) != 0) {
                        Log.d("PixelArt", "ignoring BUFFER_FLAG_CODEC_CONFIG");
                        this.bufferInfo.size = 0;
                    }
                    if (this.bufferInfo.size != 0) {
                        if (this.muxerStarted) {
                            ((Buffer) byteBuffer).position(this.bufferInfo.offset);
                            ((Buffer) byteBuffer).limit(this.bufferInfo.offset + this.bufferInfo.size);
                            // Keep presentation times strictly increasing
                            while (timestampUs <= this.lastPresentationTimeUs) {
                                // With lastPresentationTimeUs 100000, timestampUs 100000 and
                                // frameIntervalUs 33333, one step gives 133333. timestampUs is
                                // reused across the loop, so several buffers drained in one call
                                // get successive steps.
                                timestampUs += this.frameIntervalUs;
                            }
                            this.bufferInfo.presentationTimeUs = timestampUs;
                            this.muxer.writeSampleData(this.trackIndex, byteBuffer, this.bufferInfo);
                            this.lastPresentationTimeUs = timestampUs;
                        } else {
                            throw new RuntimeException("muxer hasn't started");
                        }
                    }
                    // Each dequeued buffer goes back to the codec, written or not, before the
                    // end-of-stream check.
                    this.encoder.releaseOutputBuffer(dequeueOutputBuffer, false);
                    // Flag 4 is BUFFER_FLAG_END_OF_STREAM. Returning here ends the drain in both
                    // modes.
                    if ((this.bufferInfo.flags & 4) != 0) {
                        if (!endOfStream) {
                            Log.w("PixelArt", "reached end of stream unexpectedly");
                        } else {
                            Log.d("PixelArt", "end of stream reached");
                        }
                        return;
                    }
                } else {
                    throw new RuntimeException("encoderOutputBuffer " + dequeueOutputBuffer + " was null");
                }
            }
        }
    }

}
