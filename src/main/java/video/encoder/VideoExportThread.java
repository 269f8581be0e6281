/*
 * Renders a drawing's recorded fill history as a square MP4 and reports the result to a
 * ShareFragment on the main thread. The constructor sizes an offscreen frameBitmap to the grid and
 * works out how it is scaled into the 1280-pixel frame. It then creates the VideoEncoderCore and
 * TextureMovieEncoder; a failure there sets failed. run() replays each history entry onto
 * frameBitmap, copies it scaled onto the encoder's input surface and drains the encoder, then
 * drawFadeFrames adds closing frames and stops recording. finish() settles the temp file and posts
 * the outcome. presentationTimeUs is the clock that the replay and the closing frames advance.
 */
package video.encoder;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.ShareFragment;

import app.ViewIds;
import app.coloring.analytics.CommonUtils;
import app.storage.AppDirs;
import app.template.model.DrawingCell;
import app.template.model.PaintState;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoExportThread extends Thread {

    public final boolean animated;

    public final Context context;

    public final int cellSize;

    public final int gridColumns;

    public final int gridRows;

    public final int durationSeconds;

    public final File outputFile;

    public final ShareFragment.ShareCallback listener;

    public final File historyFile;

    public final PaintState[][] grid;

    public TextureMovieEncoder textureEncoder;

    public VideoEncoderCore encoderCore;

    /**
     * Written by the encoder. It is renamed to outputFile on success and deleted on failure.
     */
    public File tempFile;

    /**
     * Side of the square output in pixels, set to 1280 in the constructor.
     */
    public int videoSize;

    public Canvas frameCanvas;

    public int scaledWidth;

    public int scaledHeight;

    /**
     * Running timestamp in microseconds, passed to the encoder with each frame.
     */
    public long presentationTimeUs;

    public long frameDurationUs;

    /**
     * Timestamp of the last frame actually posted to the surface, used to skip frames closer
     * together than 16666 µs.
     */
    public long lastFrameTimeUs;

    public int canvasWidth;

    public int canvasHeight;

    public final Rect canvasRect;

    public final Rect cellRect;

    public Handler handler;

    public final Paint fillPaint;

    public final Paint bitmapPaint;

    public final Paint overlayPaint;

    /**
     * Set only when encoder setup throws in the constructor. run() and drawFadeFrames then just
     * call finish(false, true).
     */
    public boolean failed;

    /**
     * Subtracted from each history entry's row; 0 unless a caller sets it.
     */
    public int startRow;

    /**
     * Subtracted from each history entry's column; 0 unless a caller sets it.
     */
    public int startColumn;

    /**
     * Picks transparent instead of white when a cell is cleared before being refilled.
     */
    public boolean erasing;

    public Bitmap frameBitmap;

    public Bitmap logoBitmap;

    /**
     * Settles the temp file on this thread, then reports the result to the listener on the main
     * thread. With discardFile the file is deleted and the encoder released. Otherwise the file is
     * moved to outputFile and handed to the media scanner.
     */
    public final void finish(final boolean success, boolean discardFile) {
        if (discardFile) {
            tempFile.delete();
            // Closes a codec still open when the export stops before the closing frames, and ends
            // the encoder thread.
            if (this.encoderCore != null) {
                encoderCore.release();
            }
            if (this.textureEncoder != null) {
                this.textureEncoder.quit();
            }
        } else {
            tempFile.renameTo(this.outputFile);
            // Indexes outputFile with the video/mp4 type through the media scanner.
            MediaScannerConnection.scanFile(this.context, new String[] {this.outputFile.getAbsolutePath()}, new String[] {"video/mp4"}, null);
        }

        // The listener drives fragment UI, so everything from here runs on the main looper through
        // handler.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                ShareFragment.ShareCallback listener = VideoExportThread.this.listener;
                if (listener != null) {
                    // The cast requires the listener to be an ExportProgressHandler. Its owner
                    // fragment holds the task, dialog, handler and share actions used below.
                    ShareFragment.ExportProgressHandler callback = (ShareFragment.ExportProgressHandler) listener;
                    Thread exportTask = callback.owner.exportTask;
                    // Nothing is shown once the export has been cancelled (the task dropped) or interrupted.
                    if (exportTask != null && !exportTask.isInterrupted()) {
                        Dialog dialog = callback.owner.exportDialog;
                        if (dialog != null && dialog.isShowing()) {
                            dialog = callback.owner.exportDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        // Posts the fragment's frameUpdater again, after run() removed it from the
                        // fragment handler when the export began.
                        callback.owner.handler.post(callback.owner.frameUpdater);
                        if (success) {
                            ShareFragment.ExportType exportType = callback.exportType;

                            // On success, INSTAGRAM and MORE hand off to the fragment's share
                            // methods. SAVE passes the animation view inside the save button
                            // container to fadeView, or null when the container isn't found, and
                            // records a video save.
                            switch (exportType) {
                                case INSTAGRAM:
                                    callback.owner.shareToInstagram((String) null);
                                    break;
                                case SAVE:
                                    ShareFragment fragment = callback.owner;
                                    View view = fragment.findViewCached(ViewIds.save_button_container);
                                    fragment.fadeView(view != null
                                            ? (ConstraintLayout) view.findViewById(ViewIds.animation_view) : null,
                                            false, 300L, 300L);

                                    callback.owner.trackSave("video");
                                    break;
                                case MORE:
                                    callback.owner.shareVideoGeneric((String) null);
                            }
                        } else {
                            // Every failure path, including empty history, bad JSON and encoder
                            // setup errors, ends in this toast when the task is still live.
                            Toast.makeText(callback.owner.getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });

    }

    // Closing frames: the picture fades to white, then the logo fades in.
    public final void drawFadeFrames(Rect rect) {
        ShareFragment.ShareCallback progress;
        // With no encoder nothing is drawn, and the temp file is discarded.
        if (this.failed) {
            this.finish(false, true);
        } else {
            float SCALE_OUT_DURATION = 60.0F;
            float SILENCE_DURATION = 120.0F;
            float NORMAL_FRAME_DURATION = 16666.0F;
            float SCALE_DOWN_DURATION = 255.0F;
            float SCALE_IN_DURATION = 100.0F;
            float GENERATE_LOG = 155.0F;
            // Overlay alpha step per frame: 255 / 60 = 4.25, so the white overlay becomes fully
            // opaque after 60 frames.
            float alpha = SCALE_DOWN_DURATION / SCALE_OUT_DURATION;
            int frame = 0;

            // Runs 60 + 120 = 180 frames, each 16666 µs later than the last, which adds about 3
            // seconds of video.
            for (float totalDuration = 0.0F; (float) frame < SCALE_OUT_DURATION + SILENCE_DURATION; ++frame) {
                this.presentationTimeUs += (long) NORMAL_FRAME_DURATION;
                totalDuration += alpha;
                // Frame 1 gives floor(4.25) = 4, frame 23 gives 97 and frame 24 gives 102. From
                // frame 60 on the value is held at 255.
                int alphaValue = (int) Math.floor((double) totalDuration);
                if (alphaValue > 255) {
                    alphaValue = 255;
                }

                // Maps overlay alpha 100..255 onto logo alpha 0..255. At 102 it gives (2 / 155) ×
                // 255 ≈ 3, and at 255 it gives 255.
                int logoAlphaValue = (int) (((float) alphaValue - SCALE_IN_DURATION) / GENERATE_LOG * SCALE_DOWN_DURATION);
                // The logo first appears on frame 24, the first frame whose alphaValue reaches
                // 100.
                boolean showLogo = alphaValue >= 100;
                VideoEncoderCore core = this.encoderCore;
                Canvas canvas = core.inputSurface.lockCanvas(rect);
                canvas.drawColor(this.getBackgroundColor());
                // A scaled copy is made and recycled on each frame. A 1100-wide image sits (1280 −
                // 1100) / 2 = 90 px from each side.
                Bitmap finalBitmap = Bitmap.createScaledBitmap(this.frameBitmap, this.scaledWidth, this.scaledHeight, false);
                int offset = (this.videoSize - this.scaledWidth) / 2;

                canvas.drawBitmap(finalBitmap, (float) offset, (float) ((this.videoSize - this.scaledHeight) / 2), this.bitmapPaint);
                finalBitmap.recycle();
                // setColor with -1 (opaque white) also resets the paint's alpha, so the frame's
                // alpha has to be set after it.
                this.overlayPaint.setColor(-1);
                this.overlayPaint.setAlpha(alphaValue);
                canvas.drawRect(0.0F, 0.0F, (float) this.videoSize, (float) this.videoSize, this.overlayPaint);
                if (showLogo) {
                    // The paint switches to the logo alpha only after the overlay rect is drawn,
                    // so the rect keeps alphaValue.
                    this.overlayPaint.setAlpha(logoAlphaValue);
                    Bitmap logo = this.logoBitmap;
                    int logoOffset = this.videoSize - logo.getWidth();
                    canvas.drawBitmap(logo, (float) (logoOffset / 2), (float) ((this.videoSize - this.logoBitmap.getHeight()) / 2), this.overlayPaint);
                }

                // Posting the canvas hands the frame to the codec. The drain right after it writes
                // any ready output with this frame's timestamp.
                this.encoderCore.inputSurface.unlockCanvasAndPost(canvas);
                TextureMovieEncoder textureMovieEncoder2 = this.textureEncoder;
                textureMovieEncoder2.handleFrameAvailable(this.presentationTimeUs);
                // One progress tick per closing frame, posted to the main thread.
                progress = this.listener;
                if (progress != null) {
                    this.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            ((ShareFragment.ExportProgressHandler) VideoExportThread.this.listener).onProgressTick();
                        }
                    });
                }
            }

            // Stopping sends end of stream, drains, releases codec and muxer and quits the encoder
            // thread before finish renames the file.
            if (!this.failed) {
                TextureMovieEncoder textureMovieEncoder2 = this.textureEncoder;
                textureMovieEncoder2.handleStopRecording(this.presentationTimeUs);
                this.finish(true, false);
            }
        }
    }

    public final int getBackgroundColor() {
        // Uses the colour resource when a context exists, otherwise -1 (opaque white).
        return this.context != null ? ContextCompat.getColor(this.context, R.color.video_preview_background_color) : -1;
    }

    /**
     * Draws frameBitmap scaled to scaledWidth × scaledHeight and centred in the videoSize square.
     * The temporary scaled copy is recycled at once.
     */
    public final void drawScaledBitmap(Canvas canvas) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(this.frameBitmap, this.scaledWidth, this.scaledHeight, false);
        canvas.drawBitmap(scaledBitmap, (float) ((this.videoSize - scaledWidth) / 2), (float) ((this.videoSize - this.scaledHeight) / 2), this.bitmapPaint);
        scaledBitmap.recycle();
    }


    @Override
    public void run() {
        super.run();
        if (!this.failed) {

                try {
                    // The history file is JSON whose historyArray lists fill entries in the order
                    // they were recorded.
                    JSONObject json = new JSONObject(CommonUtils.Helpers.readFileText(historyFile));
                    JSONArray historyJsonArray = json.getJSONArray("historyArray");

                    final ArrayList<DrawingCell> fillHistoryList = new ArrayList<DrawingCell>();

                    // A malformed entry stops collection at that point, but entries read before it
                    // are still replayed.
                    try {
                        int historyLength = historyJsonArray.length();
                        for (int i = 0; i < historyLength; i++) {
                            // Wrongly filled cells are left out of the replay
                            if (!historyJsonArray.getJSONObject(i).getBoolean("isWrongFilled")) {
                                JSONObject drawingItemJSONObject = historyJsonArray.getJSONObject(i);

                                fillHistoryList.add(new DrawingCell(drawingItemJSONObject));
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final int historyFillSize = fillHistoryList.size();


                    // Progress bar maximum: one tick per replayed fill plus 84. With 100 fills it
                    // is 184.
                    final int count = historyFillSize + 60 + 24;

                    this.handler.post(new Runnable() {

                        @Override
                        public final void run() {

                            ShareFragment.ShareCallback progressListener = VideoExportThread.this.listener;
                            if (progressListener != null) {
                                ShareFragment.ExportProgressHandler callback = (ShareFragment.ExportProgressHandler) progressListener;
                                    ShareFragment fragment = callback.owner;
                                    // frameUpdater is stopped while the export runs; finish()
                                    // posts it again.
                                    fragment.handler.removeCallbacks(fragment.frameUpdater);
                                    ShareFragment.access$getExportProgressBar$p(callback.owner).setMax(count);

                            }

                        }
                    });
                    this.canvasRect.set(0, 0, this.videoSize, this.videoSize);
                    // Centres the grid on frameBitmap. With canvasWidth and canvasHeight set in
                    // the constructor from the grid size times cellSize, both offsets come to 0.
                    final int xOffset = (this.canvasWidth / 2) - ((this.cellSize * this.gridColumns) / 2);
                    final int yOffset = (this.canvasHeight / 2) - ((this.cellSize * this.gridRows) / 2);
                    this.frameCanvas.drawColor(this.getBackgroundColor());
                    // In animated mode the current grid state is drawn into frameBitmap and posted
                    // as an opening frame at the current timestamp. The replay then paints over
                    // it, since frameBitmap is never cleared.
                    if (this.animated && this.grid != null) {
                        VideoEncoderCore core = this.encoderCore;
                        Canvas canvas = core.inputSurface.lockCanvas(this.canvasRect);
                        canvas.drawColor(this.getBackgroundColor());
                        int rowCount = grid.length;

                        for (int row = 0; row < rowCount; ++row) {
                            // Every row is read with the first row's length, so the grid is taken
                            // as rectangular.
                            int columnCount = this.grid[0].length;

                            for (int column = 0; column < columnCount; ++column) {
                                final PaintState cell = this.grid[row][column];
                                this.cellRect.set(this.cellSize * column + xOffset, this.cellSize * row + yOffset, this.cellSize * (column + 1) + xOffset, this.cellSize * (row + 1) + yOffset);
                                // Only cells whose selectedIndex is above 0 are painted, using the
                                // cell's columns value as the colour.
                                if (cell != null && cell.selectedIndex > 0) {
                                    this.fillPaint.setColor(cell.columns);
                                    this.frameCanvas.drawRect(this.cellRect, this.fillPaint);
                                }
                            }
                        }

                        this.drawScaledBitmap(canvas);
                        core = this.encoderCore;

                        core.inputSurface.unlockCanvasAndPost(canvas);
                        TextureMovieEncoder movieEncoder = this.textureEncoder;

                        movieEncoder.handleFrameAvailable(this.presentationTimeUs);
                    }

                    // With nothing to replay, the export ends as a failure and the temp file is
                    // discarded.
                    if (historyFillSize == 0) {
                        this.finish(false, true);
                        return;
                    }
                    // Spreads the replay over durationSeconds − 1 seconds. For example, 16 s and
                    // 300 fills give 15,000,000 / 300 = 50,000 µs per fill.
                    this.frameDurationUs = TimeUnit.SECONDS.toMicros((long) (this.durationSeconds - 1)) / (long) historyFillSize;
                    Rect frameRect = new Rect(0, 0, this.videoSize, this.videoSize);

                    final PorterDuffXfermode fillXferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
                    final PorterDuffXfermode backgroundXferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
                    VideoEncoderCore enc = encoderCore;
                    // The core uses the same step to push any non-increasing timestamp forward.
                    enc.frameIntervalUs = this.frameDurationUs;

                    for (int index = 0; index < historyFillSize; ++index) {
                        if (this.failed) {
                            this.finish(false, true);
                            break;
                        }

                        Object drawingItemObject = fillHistoryList.get(index);
                        DrawingCell drawingItem = (DrawingCell) drawingItemObject;

                        // Cell bounds on frameBitmap, taken from the entry's column and raw and
                        // shifted by startColumn and startRow.
                        this.canvasRect.set(
                                xOffset + (drawingItem.column - this.startColumn) * this.cellSize,
                                yOffset + (drawingItem.raw - this.startRow) * this.cellSize,
                                xOffset + (drawingItem.column + 1 - this.startColumn) * this.cellSize,
                                yOffset + (drawingItem.raw + 1 - this.startRow) * this.cellSize);

                        if (this.erasing) {
                            this.fillPaint.setColor(Color.TRANSPARENT);
                        } else {
                            this.fillPaint.setColor(Color.WHITE);
                        }

                        // SRC replaces the cell's pixels outright, clearing any earlier colour.
                        // The new colour is then blended on top with SRC_OVER.
                        this.fillPaint.setXfermode(fillXferMode);
                        this.frameCanvas.drawRect(this.canvasRect, this.fillPaint);
                        this.fillPaint.setColor(drawingItem.color);
                        this.fillPaint.setXfermode(backgroundXferMode);
                        if (!drawingItem.isWrongFilled) {
                            this.frameCanvas.drawRect(this.canvasRect, this.fillPaint);
                        }

                        // Every fill advances the clock, but a surface frame is posted only once
                        // 16666 µs have passed since the last posted one. At 5,000 µs per fill
                        // only every 4th fill is rendered (20,000 µs), while frameBitmap still
                        // takes every fill. With a 0 µs step the clock stays 0 and the == 0 test
                        // posts every fill.
                        this.presentationTimeUs += this.frameDurationUs;
                        boolean isLast = false;
                        // Only render a frame when at least one frame interval has passed
                        if (presentationTimeUs == 0L || presentationTimeUs - lastFrameTimeUs >= 16666L) {
                            VideoEncoderCore frameCore = this.encoderCore;

                            Canvas canvas = frameCore.inputSurface.lockCanvas(frameRect);
                            canvas.drawColor(this.getBackgroundColor());
                            // bitmapPaint keeps SRC from here for the rest of the export,
                            // including drawFadeFrames.
                            this.bitmapPaint.setXfermode(fillXferMode);
                            this.drawScaledBitmap(canvas);
                            // True only when the final fill itself was posted as a frame.
                            isLast = index == fillHistoryList.size() - 1;

                            this.lastFrameTimeUs = this.presentationTimeUs;
                            VideoEncoderCore postCore = this.encoderCore;
                            postCore.inputSurface.unlockCanvasAndPost(canvas);
                            TextureMovieEncoder frameEncoder = this.textureEncoder;
                            frameEncoder.handleFrameAvailable(this.presentationTimeUs);

                        }

                        // If the interval check skipped the final fill, the encoder is drained
                        // once more with the final timestamp. No new surface frame is posted, so
                        // the last fills first show in the closing frames.
                        if (index == fillHistoryList.size() - 1 && !isLast) {
                            TextureMovieEncoder lastEncoder = this.textureEncoder;

                            lastEncoder.handleFrameAvailable(this.presentationTimeUs);
                        }

                        // One progress tick per replayed fill.
                        this.handler.post((Runnable) (new Runnable() {
                            @Override
                            public final void run() {

                                ShareFragment.ShareCallback progressListener = VideoExportThread.this.listener;
                                if (progressListener != null) {
                                    ((ShareFragment.ExportProgressHandler) progressListener).onProgressTick();
                                }
                            }
                        }));
                    }

                    if (!this.failed) {
                        // The closing frames continue from the replay's final timestamp.
                        drawFadeFrames(frameRect);
                    }
                    return;
                } catch (JSONException e1) {
                    this.finish(false, true);
                    return;
                }

        } else {
            this.finish(false, true);
        }
    }

    public VideoExportThread(Context context, boolean isAnimated, File outputFile, int cellSize, int gridColumns, int gridRows, int durationSeconds, ShareFragment.ShareCallback listener, File historyFile, PaintState[][] grid) {
        super();
        this.context = context;
        this.animated = isAnimated;
        this.outputFile = outputFile;
        this.cellSize = cellSize;
        this.gridColumns = gridColumns;
        this.gridRows = gridRows;
        this.durationSeconds = durationSeconds;
        this.listener = listener;
        this.historyFile = historyFile;
        this.grid = grid;

        Rect rect = new Rect();
        this.canvasRect = rect;
        rect = new Rect();
        this.cellRect = rect;
        Paint paint = new Paint();
        this.fillPaint = paint;
        paint = new Paint();
        this.bitmapPaint = paint;
        paint = new Paint();
        this.overlayPaint = paint;
        Looper mainLooper = Looper.getMainLooper();
        // Main-thread handler for every listener callback and progress tick.
        this.handler = new Handler(mainLooper);
        this.overlayPaint.setAlpha(0);
        int oldHeight = 1;
        this.canvasWidth = this.gridColumns * this.cellSize;
        this.canvasHeight = this.gridRows * this.cellSize;
        if (this.context != null) {
            Context resourcesContext = this.context;
            Resources resources = resourcesContext != null ? resourcesContext.getResources() : null;
            if (resources != null) {
                oldHeight = resources.getDimensionPixelSize(R.dimen.margin_30dp);
            }
        }


        // Border kept free inside the 1280 square: twice margin_30dp in pixels, or 2 when there is
        // no context.
        int logoHeight = oldHeight * 2;
        File tempFileDir = AppDirs.folders.getAppDir(true);
        // A fixed name in the app directory, so every export writes to the same temp path.
        this.tempFile = new File(tempFileDir, "videoTempFile.mp4");
        this.bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // frameBitmap is the full-size drawing, one cellSize square per grid cell. Every frame is
        // scaled from it.
        Bitmap frameImage = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight, Bitmap.Config.ARGB_8888);
        this.frameBitmap = frameImage;
        frameImage = this.frameBitmap;

        this.frameCanvas = (new Canvas(frameImage));

        // From here oldHeight holds the canvas width and newWidth holds the canvas height.
        oldHeight = this.canvasWidth;
        int newWidth = this.canvasHeight;
        this.videoSize = 1280;
        int fileSize;
        int fileSizeInt;
        // Fit the drawing into the square video, keeping its aspect ratio
        if (oldHeight > newWidth) {
            // Wider than tall: the width fills the square less the border, and the height follows
            // the ratio. A 400×200 canvas with a 180 px border gives 1100 wide and 1100 / 400 ×
            // 200 = 550 high.
            this.scaledWidth = this.videoSize - logoHeight;
            fileSize = this.scaledWidth;
            this.scaledHeight = (int) ((float) fileSize / (float) oldHeight * (float) newWidth);
            if (this.scaledHeight > this.videoSize) {
                this.scaledHeight = this.videoSize - logoHeight;
                this.scaledWidth = (int) ((float) this.scaledHeight / (float) newWidth * (float) oldHeight);
            }
        } else if (oldHeight < newWidth) {
            // Taller than wide: the same with the roles swapped, so a 200×400 canvas gives
            // 550×1100.
            this.scaledHeight = this.videoSize - logoHeight;
            fileSize = this.scaledHeight;
            fileSizeInt = (int) ((float) fileSize / (float) newWidth * (float) oldHeight);
            this.scaledWidth = fileSizeInt;
            if (fileSizeInt > this.videoSize) {
                this.scaledWidth = this.videoSize - logoHeight;
                this.scaledHeight = (int) ((float) this.scaledWidth / (float) oldHeight * (float) newWidth);
            }
        } else {
            // A square drawing fills the square less the border on both axes.
            this.scaledWidth = this.videoSize - logoHeight;
            this.scaledHeight = this.scaledWidth;
        }

            try {
                // 1280×1280 video/avc at 6,000,000 bit/s, with the duration in microseconds. The
                // TextureMovieEncoder constructor returns only once its thread has a looper.
                this.encoderCore = new VideoEncoderCore(videoSize, videoSize, 6000000, tempFile, TimeUnit.SECONDS.toMicros(this.durationSeconds));
                VideoEncoderCore core = encoderCore;

                this.textureEncoder = new TextureMovieEncoder(core);
            } catch (Exception exception) {
                exception.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException((Throwable) exception);
                this.failed = true;
            }

            Context logoContext = this.context;

            // Decoded even when encoder setup failed. drawFadeFrames centres it in the closing
            // frames.
            Bitmap logo = BitmapFactory.decodeResource(logoContext != null ? logoContext.getResources() : null, R.drawable.pixelart_video_logo);
            this.logoBitmap = logo;

    }
}
