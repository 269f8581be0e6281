package com.renlenex.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.template.model.PaintState;
import app.template.model.Template;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;

/** The coloring screen as a user drives it: opened with a bundled template, then touched cell by cell. */
final class ColoringScreen {
    final MainActivity activity;
    final ColoringFragment fragment;
    final ColoringView view;

    private ColoringScreen(MainActivity activity) {
        this.activity = activity;
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        this.fragment = (ColoringFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        this.view = activity.findViewById(R.id.coloring_view);
    }

    /** Opens the bundled template with the arguments a tap in the library gives, once the canvas is laid out. */
    static ColoringScreen open(MainActivity activity, String category, String name) {
        File folder = new File(activity.getFilesDir(), "templates/" + category + "/" + name);
        Template template = new Template(name, category, folder.getPath(), "", 0, 0, 0L, false, false, false, false, false, true, false, false);
        Bundle args = new Bundle();
        args.putParcelable("template", template.toKey());
        args.putString("selectedTabName", category);
        AppStarts.navController(activity).navigate(R.id.action_global_coloringFragment, args);
        return shown(activity);
    }

    /** The coloring screen on show, once its camera is set up. */
    static ColoringScreen shown(MainActivity activity) {
        // The fragment transactions of the navigation run on the main looper: let them.
        idle(0);
        until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof ColoringFragment);
        ColoringScreen screen = new ColoringScreen(activity);
        until(() -> screen.view.getCamera() != null);
        return screen;
    }

    PaintState cell(int row, int column) {
        return view.itemGrid[row][column];
    }

    float x(int column) {
        return view.canvasToScreenX(column + 1);
    }

    float y(int row) {
        return view.canvasToScreenY(row + 1);
    }

    void tap(int row, int column) {
        long now = SystemClock.uptimeMillis();
        touch(now, now, MotionEvent.ACTION_DOWN, x(column), y(row));
        touch(now, now + 50, MotionEvent.ACTION_UP, x(column), y(row));
        idle(100);
    }

    /** Taps every cell of number, after choosing it in the palette. */
    void fill(int number) {
        fragment.colorsPreviewFragment.getColorViews().get(number - 1).performClick();
        for (int row = 0; row < view.itemGrid.length; row++) {
            for (int column = 0; column < view.itemGrid[0].length; column++) {
                if (cell(row, column).selectedIndex == number && !cell(row, column).isSelected) tap(row, column);
            }
        }
    }

    /** One finger's event of a gesture that went down at down. */
    MotionEvent touch(long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        return event;
    }

    /**
     * Like Await.until, but the clock moves on by frames: the tutorial's finger repeats its animation for ever, and
     * running the looper until nothing is due would never end.
     */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle(50);
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
