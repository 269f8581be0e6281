/*
 * Starts a named background thread that runs an Android Looper and forwards frame and stop events
 * to a VideoEncoderCore. The constructor blocks on lock until run() has prepared the looper and
 * set ready, so quit() can reach that looper later. handleFrameAvailable and handleStopRecording
 * call the core directly on the caller's thread. The looper thread only idles until quit() ends
 * its loop, then clears the running flags.
 */
package video.encoder;

import android.os.Looper;
import android.util.Log;

public final class TextureMovieEncoder implements Runnable {
    /**
     * Set by run() under lock once the looper exists; the constructor's wait loop ends on it.
     */
    public boolean ready;

    public final VideoEncoderCore encoder;

    public final Object lock;

    public boolean running;

    private Looper looper;

    public TextureMovieEncoder(VideoEncoderCore videoEncoderCore) {
        this.encoder = videoEncoderCore;
        this.lock = new Object();

        Log.d("PixelArt", "Encoder: startRecording()");
        synchronized (this.lock) {
            // Guards against starting a second thread. A new instance starts with running false,
            // so the thread is started here.
            if (this.running) {
                Log.d("PixelArt", "Encoder thread already running");
            } else {
                this.running = true;
                new Thread((Runnable) this, "TextureMovieEncoder").start();
                // Wait until the encoder thread has prepared its looper
                while (!this.ready) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Drains without waiting for output, tagging written samples with the given timestamp. An
     * IllegalStateException from the codec is logged rather than thrown.
     */
    public final void handleFrameAvailable(long presentationTimeUs) {
        Log.d("PixelArt", "handleFrameAvailable");
        try {
            this.encoder.drainEncoder2(false, presentationTimeUs);
        } catch (IllegalStateException illegalStateException) {
            Log.d("errorMessage", "IllegalStateException error message " + illegalStateException.getMessage());
        }

    }

    /**
     * Sends end of stream and drains until it arrives, then releases codec and muxer. quit() is
     * reached after success or a logged IllegalStateException; other runtime exceptions propagate
     * past it.
     */
    public final void handleStopRecording(long presentationTimeUs) {
        Log.d("PixelArt", "handleStopRecording");
        try {
            try {
                this.encoder.drainEncoder2(true, presentationTimeUs);
            } finally {
                // Runs even when draining throws.
                this.encoder.release();
            }
        } catch (IllegalStateException illegalStateException) {
            Log.d("errorMessage", "IllegalStateException error message " + illegalStateException.getMessage());
        }
        quit();

    }

    /** Ends the encoder thread's looper. */
    public final void quit() {
        synchronized (this.lock) {
            // The looper is only known after run() stores it; a call made before that does
            // nothing.
            if (this.looper != null) {
                this.looper.quit();
            }
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this.lock) {
            this.looper = Looper.myLooper();
            this.ready = true;
            this.lock.notify();
        }
        // Blocks here until quit(). The flags below are cleared afterwards, so a later running
        // check sees the thread as stopped.
        Looper.loop();
        Log.d("PixelArt", "Encoder thread exiting");
        synchronized (this.lock) {
            this.ready = false;
            this.running = false;
        }

    }

}
