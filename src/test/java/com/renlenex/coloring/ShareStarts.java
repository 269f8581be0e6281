package com.renlenex.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.database.StoryRepository;
import app.template.model.BaseProject;
import app.template.model.Template;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.ShareFragment;
import testing.Await;

/**
 * The share screen reached from the app's start. Short of coloring a whole picture, the tests do what the coloring
 * screen leaves behind: the template's grid and fill history in the template's folder, then the navigation to the
 * share screen with the arguments it passes.
 */
final class ShareStarts {
    /** Fills of a 4 by 3 grid of numbers 1 (red) and 2 (blue), with 0 for the cells outside the picture. */
    static final int FILLS = 10;
    private static final int[][] NUMBERS = {{1, 1, 2, 2}, {1, 1, 2, 2}, {0, 2, 2, 0}};

    private ShareStarts() {
    }

    /** A first start, then a later one on the stories tab, where the tests begin. */
    static MainActivity start() {
        AppStarts.firstStart();
        return AppStarts.laterStart().get();
    }

    /** The first bundled template of the database, as the coloring screen hands it on, with its grid and history. */
    static BaseProject coloredTemplate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<List<Template>> found = new AtomicReference<>();
        Thread query = new Thread(() -> found.set(StoryRepository.Companion.getValue(app).getDatabase().templateDao().findByCategory("Animals")));
        query.start();
        query.join();
        BaseProject template = found.get().get(0).toKey();
        String grid = "{\"arrays\":[[1,1,2,2],[1,1,2,2],[0,2,2,0]],\"colors\":["
                + "{\"number\":1,\"color\":\"#FF0000\",\"defaultColor\":\"#DDDDDD\"},"
                + "{\"number\":2,\"color\":\"#0000FF\",\"defaultColor\":\"#AAAAAA\"}]}";
        StringBuilder history = new StringBuilder("{\"historyArray\":[");
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 4; column++) {
                int number = NUMBERS[row][column];
                if (number > 0) {
                    history.append(String.format("{\"number\":%d,\"color\":%d,\"raw\":%d,\"column\":%d,\"isFilled\":true,\"isWrongFilled\":false},",
                            number, number == 1 ? 0xFFFF0000 : 0xFF0000FF, row, column));
                }
            }
        }
        // A wrong fill, which neither the preview nor the video replays.
        history.append("{\"number\":1,\"color\":-16711936,\"raw\":0,\"column\":3,\"isFilled\":false,\"isWrongFilled\":true}]}");
        Files.write(new File(template.originalDataPath).toPath(), grid.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(template.historyPath).toPath(), history.toString().getBytes(StandardCharsets.UTF_8));
        return template;
    }

    /** The arguments the coloring screen passes at the end of a template opened from a library tab. */
    static Bundle arguments(BaseProject template) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("template", template);
        arguments.putBoolean("colors_done", true);
        arguments.putString("open_from", "Animals");
        return arguments;
    }

    static ShareFragment open(MainActivity activity, Bundle arguments) {
        // As on a device, the public folders (Pictures, Movies) lie in external storage, which Robolectric keeps apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        AppStarts.navController(activity).navigate(R.id.shareFragment, arguments);
        // Runs the fragment transactions, this one and those before it.
        shadowOf(Looper.getMainLooper()).idle();
        Await.until(() -> current(activity) instanceof ShareFragment && current(activity).isResumed());
        return (ShareFragment) current(activity);
    }

    /** Answers the last permission request as the user would, granting it. */
    static void grant(MainActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    static Fragment current(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
