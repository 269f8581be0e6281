/*
 * Launches the app's launcher activity twice while a StubServer serves stubs/data, and saves a PNG
 * each time the navigation destination's label changes. start creates the screens folder and
 * readies media through AppStarts. It then calls run twice inside the server's try block, so the
 * server outlives both runs. run finds the launcher through the package manager, advances the main
 * looper in 200 ms steps for 20 s of wall time, plays the splash video by hand once per run, and
 * follows the label through screen. save numbers files with the shared shot counter, so files from
 * both runs sort in the order they were taken.
 */
package com.renlenex.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import com.renlenex.coloring.activity.MainActivity;
import stubs.StubServer;

/**
 * The app's start under Robolectric: ColoringApplication from the manifest, the stubs/ server on loopback, then the
 * manifest's launcher activity, twice: a first start and a later one. It runs the main looper through each start
 * and saves a PNG of every screen it reaches under target/screens/. Run it with README.md's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {
    /**
     * A relative path, so it resolves against the working directory the test runs in.
     */
    private final File screens = new File("target/screens");
    /**
     * Counts saved PNGs across both runs; save pre-increments it, so the first file is named
     * 01-first-start-<label>.png.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        AppStarts.playableMedia();
        // Only the server's open lifetime matters; it closes once the second run returns or
        // throws.
        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, new File("stubs/data"))) {
            run("first-start");
            run("later-start");
        }
    }

    private void run(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the launch intent, so a change of launcher in the manifest
        // is followed; asSubclass throws ClassCastException if the class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = controller.get();
        boolean videoPlayed = false;
        String last = null;
        // Each run lasts a fixed 20 s of real time wherever the app ends up: the 100 ms sleep caps
        // it at about 200 passes, each moving the looper's clock 200 ms.
        long end = System.currentTimeMillis() + 20_000;
        try {
            while (System.currentTimeMillis() < end) {
                // idleFor advances the main looper's clock and runs whatever falls due, so timed
                // splash steps happen; the sleep gives background threads, such as requests to the
                // server, real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(100);
                // Robolectric plays no video: once the first start's splash has loaded, its video is played through
                // the splash's own listeners, and the splash goes on to onboarding.
                if (!videoPlayed && "start".equals(screen(activity)) && AppStarts.splashLoaded((MainActivity) activity)
                        && activity.findViewById(R.id.onboarding_loading_video_view).getVisibility() == View.VISIBLE) {
                    AppStarts.playSplashVideo((MainActivity) activity);
                    // A per-run flag, so the video is played at most once in each run.
                    videoPlayed = true;
                }
                String screen = screen(activity);
                // A file is saved only when the label changes, so a run that stays on one screen
                // saves a single file.
                if (!screen.equals(last)) {
                    last = screen;
                    save(activity, name + "-" + screen);
                }
            }
        } catch (RuntimeException stopped) {
            // A RuntimeException from the app during polling ends that run early; the screen it
            // stopped on is saved, and the run still tears down below.
            System.out.println(name + ": the start stops after '" + last + "': " + stopped);
            save(activity, name + "-stopped");
        }
        System.out.println(name + ": ends on '" + last + "'");
        // Takes the activity through its closing callbacks before the next run builds a new one.
        controller.pause().stop().destroy();
    }

    private static String screen(Activity activity) {
        // findNavController throws IllegalStateException if no NavController is set on
        // host_fragment; inside run's loop, the catch there handles it.
        NavDestination destination = Navigation.findNavController(activity, R.id.host_fragment).getCurrentDestination();
        // Returns "none" both when there is no current destination and when the destination has no
        // label; the result becomes part of the saved file's name.
        return destination == null || destination.getLabel() == null ? "none" : destination.getLabel().toString();
    }

    private void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
