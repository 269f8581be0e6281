package com.renlenex.coloring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.template.model.BaseProject;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.ShareFragment;
import testing.Await;
import video.encoder.VideoExportThread;

/**
 * Video export: the dialog shows the progress while the fill history is replayed frame by frame to the encoder
 * and ends on the logo; cancel stops it with no error. The frames are the stand-in encoder's thumbnails (stubs/device).
 */
@RunWith(RobolectricTestRunner.class)

public class VideoExportTest {
    private static final int FRAME_BYTES = 8 * 8 * 3;

    @Test
    public void exportReplaysTheFillsToTheEncoderEndsOnTheLogoAndCancels() throws Exception {
        MainActivity activity = ShareStarts.start();
        BaseProject template = ShareStarts.coloredTemplate();
        ShareFragment share = ShareStarts.open(activity, ShareStarts.arguments(template));
        View screen = share.getView();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "PixArtColoring");

        screen.findViewById(R.id.save_video).performClick();
        assertTrue(share.exportDialog.isShowing());
        VideoExportThread export = share.exportTask;
        ProgressBar progress = share.exportProgressBar;
        Await.until(() -> !export.isAlive() && !share.exportDialog.isShowing());
        // One tick a fill, then the closing frames, on a bar of the fills plus 84.
        assertEquals(ShareStarts.FILLS + 84, progress.getMax());
        assertEquals(progress.getMax(), progress.getProgress());
        byte[] video = Files.readAllBytes(movies.listFiles()[0].toPath());
        // The opening frame, one frame a fill, then 180 frames that fade to white and the logo.
        assertEquals((1 + ShareStarts.FILLS + 180) * FRAME_BYTES, video.length);
        byte[] last = Arrays.copyOfRange(video, video.length - FRAME_BYTES, video.length);
        int center = 3 * (4 * 8 + 4);
        assertArrayEquals(new byte[]{0x3f, 0x51, (byte) 0xb5}, Arrays.copyOfRange(last, center, center + 3));

        // Cancel: the export stops, its file is dropped, and no error is shown.
        screen.findViewById(R.id.button_more).performClick();
        VideoExportThread cancelled = share.exportTask;
        share.exportDialog.findViewById(R.id.cancel_export).performClick();
        Await.until(() -> !cancelled.isAlive());
        ColoringScreen.idle(100);
        assertFalse(share.exportDialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, movies.listFiles().length);
        assertFalse(cancelled.tempFile.exists());

        // A history with no fills to replay: the export ends on an error and drops its file.
        Files.write(new File(template.historyPath).toPath(), "{\"historyArray\":[]}".getBytes(StandardCharsets.UTF_8));
        screen.findViewById(R.id.save_video).performClick();
        VideoExportThread empty = share.exportTask;
        Await.until(() -> !empty.isAlive());
        ColoringScreen.idle(100);
        assertFalse(share.exportDialog.isShowing());
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.tempFile.exists());
    }
}
