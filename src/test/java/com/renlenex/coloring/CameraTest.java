package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Executors;

import app.coloring.analytics.CommonUtils;
import app.database.ProjectDaoImpl;
import app.database.StoryRepository;
import app.template.model.UserProject;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.CameraFragment;
import com.renlenex.coloring.fragment.CameraTakenImagePreviewFragment;
import com.renlenex.gl.CameraTakenImageRenderer;
import testing.Await;

/**
 * The camera: past its paywall, a photo taken or picked opens the preview pixelated at the chosen grid size, retake
 * goes back, and use saves a project with its colours snapped to a palette and opens it for coloring.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    @Test
    public void photoIsPixelatedSnappedAndColored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera button's paywall is on; the one of a picture to colour (from "any"), which the gallery asks, is off.
        CachedSettings.write(app, "{\"from\": \"library\", \"to\": \"template\", \"name\": \"default\"}",
                "{\"from\": \"from_create\", \"to\": \"camera\", \"name\": \"default\"}",
                "{\"from\": \"any\", \"to\": \"coloring\", \"name\": \"default\"},", "");
        CreateTab.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = CreateTab.open();

        // The create tab is an entry point of the paywall: it comes first, once.
        CreateTab.tap(activity.findViewById(R.id.camera_btn));
        Await.until(() -> "subscription".equals(AppStarts.currentLabel(activity)));
        View close = activity.findViewById(R.id.close_btn);
        Await.until(() -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        Await.until(() -> CreateTab.shown(activity) instanceof CameraFragment);

        // A photo taken opens the preview.
        ((SeekBar) activity.findViewById(R.id.pixelate_seekbar)).setProgress(90);
        CreateTab.tap(activity.findViewById(R.id.take_picture));
        Await.until(() -> CreateTab.shown(activity) instanceof CameraTakenImagePreviewFragment);
        assertTrue(new File(CreateTab.shown(activity).requireArguments().getString("photoPath")).exists());
        activity.findViewById(R.id.retake_btn).performClick();
        assertTrue(CreateTab.shown(activity) instanceof CameraFragment);

        // A photo picked from the gallery: 200 x 100, red, a red close to it, and blue.
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap picked = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 100; y++) picked.setPixel(x, y, x < 50 ? Color.rgb(200, 0, 0) : x < 100 ? Color.rgb(215, 15, 10) : Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CreateTab.tap(activity.findViewById(R.id.chooser_btn));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Await.until(() -> CreateTab.shown(activity) instanceof CameraTakenImagePreviewFragment);

        // Squared with empty bands above and below, in 100 - 90 + 30 = 40 cells a side, 5 pixels of the photo each.
        Bitmap[] exported = new Bitmap[1];
        ((CameraTakenImageRenderer) activity.findViewById(R.id.camera_taken_image_preview)).exportPicture(bitmap -> exported[0] = bitmap);
        assertEquals(40, exported[0].getWidth());
        assertEquals(0, exported[0].getPixel(0, 9));
        assertEquals(Color.rgb(200, 0, 0), exported[0].getPixel(0, 10));
        assertEquals(Color.rgb(215, 15, 10), exported[0].getPixel(15, 29));
        assertEquals(Color.BLUE, exported[0].getPixel(39, 20));
        assertEquals(0, exported[0].getPixel(39, 30));

        activity.findViewById(R.id.use_btn).performClick();
        ColoringScreen coloring = ColoringScreen.shown(activity);
        assertEquals(40, coloring.view.itemGrid.length);
        StoryRepository repository = StoryRepository.Companion.getValue(app);
        List<UserProject> projects = Executors.newSingleThreadExecutor()
                .submit(() -> ((ProjectDaoImpl) repository.getDatabase().projectDao()).findByProjectType("camera")).get();
        assertEquals(1, projects.size());
        // The close red joins red: two colours, numbered in reading order; empty cells are -1.
        JSONObject data = new JSONObject(CommonUtils.Helpers.readFileText(new File(projects.get(0).origDataPath)));
        assertEquals(2, data.getJSONArray("colors").length());
        assertEquals("#C80000", data.getJSONArray("colors").getJSONObject(0).getString("color"));
        JSONArray row = data.getJSONArray("arrays").getJSONArray(10);
        assertEquals(1, row.getInt(0));
        assertEquals(1, row.getInt(15));
        assertEquals(2, row.getInt(39));
        assertEquals(-1, data.getJSONArray("arrays").getJSONArray(0).getInt(0));
    }
}
