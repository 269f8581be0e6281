package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.ShareFragment;
import testing.Await;

/** Share: the chooser with the file through the FileProvider, Instagram or its store page, the studio app or its store page. */
@RunWith(RobolectricTestRunner.class)
public class ShareTargetsTest {
    @Test
    public void shareGoesToTheChooserInstagramOrTheStudioApp() throws Exception {
        MainActivity activity = ShareStarts.start();
        ShareFragment share = ShareStarts.open(activity, ShareStarts.arguments(ShareStarts.coloredTemplate()));
        View screen = share.getView();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // More: the exported video, through the app's FileProvider, to the chooser.
        screen.findViewById(R.id.button_more).performClick();
        Intent chooser = exported(activity, share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.renlenex.coloring.provider", video.getAuthority());
        assertTrue(video.getPath().endsWith(share.exportTask.outputFile.getName()));

        // Instagram: its store page while it is missing, then the app itself.
        screen.findViewById(R.id.button_instagram).performClick();
        assertEquals("market://details?id=com.instagram.android", exported(activity, share).getDataString());
        install("com.instagram.android");
        screen.findViewById(R.id.button_instagram).performClick();
        assertEquals("com.instagram.android", ((Intent) exported(activity, share).getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        // The studio app: its store page while it is missing, then its deep link with the picture.
        screen.findViewById(R.id.button_renlenex).performClick();
        assertEquals("market://details?id=com.renlenex.studio", shadowOf(activity).getNextStartedActivity().getDataString());
        install("com.renlenex.studio");
        ResolveInfo studio = new ResolveInfo();
        studio.activityInfo = new ActivityInfo();
        studio.activityInfo.packageName = "com.renlenex.studio";
        studio.activityInfo.name = "com.renlenex.studio.ShareActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent().setData(Uri.parse("renlenex://share")), studio);
        screen.findViewById(R.id.button_renlenex).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("renlenex://share", opened.getDataString());
        assertTrue(new File(opened.getStringExtra("file-key")).exists());
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The activity the screen starts once its video export is done. */
    private static Intent exported(MainActivity activity, ShareFragment share) {
        Await.until(() -> !share.exportTask.isAlive() && shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
