/*
 * Drives the share screen's save panel under Robolectric. It opens the screen on a template whose
 * grid and fill history are already written, taps save for the image, and answers the storage
 * permission request through ShareStarts.grant. It then taps save for the video and waits until
 * the export thread and its dialog are both done. Each saved file is checked in its public
 * Pictures or Movies subfolder and among the paths the media scanner shadow recorded. The video
 * step makes no permission request of its own; it runs after the grant given on the image step.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.ShareFragment;
import testing.Await;

/** Save: the image and the MP4 video go to the gallery, the storage permission asked first. */
@RunWith(RobolectricTestRunner.class)
public class ShareSaveTest {
    @Test
    public void saveAsksForStorageThenSavesTheImageAndTheVideo() throws Exception {
        MainActivity activity = ShareStarts.start();
        ShareFragment share = ShareStarts.open(activity, ShareStarts.arguments(ShareStarts.coloredTemplate()));
        View screen = share.getView();
        // Both folders are built after open, which points the public directories at Robolectric's
        // external storage; built before it they would lie elsewhere.
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PixArtColoring");
        File movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "PixArtColoring");

        screen.findViewById(R.id.button_save).performClick();
        screen.findViewById(R.id.save_image).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Before the grant no image may exist: the folder is either missing or empty, so a save
        // that skipped the permission would fail here.
        assertFalse(pictures.exists() && pictures.list().length > 0);
        ShareStarts.grant(activity);
        // No wait follows the grant, so the image must be written by the time grant returns;
        // exactly one file shows that a single save ran.
        File[] images = pictures.listFiles();
        assertEquals(1, images.length);
        assertTrue(images[0].getName().endsWith(".png") && images[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(images[0].getAbsolutePath()));

        screen.findViewById(R.id.save_video).performClick();
        // The export dialog is up as soon as save_video is clicked, and the wait needs both the
        // thread ended and the dialog gone before Movies is listed.
        assertTrue(share.exportDialog.isShowing());
        Await.until(() -> !share.exportTask.isAlive() && !share.exportDialog.isShowing());
        File[] videos = movies.listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().endsWith(".mp4") && videos[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(videos[0].getAbsolutePath()));
    }
}
