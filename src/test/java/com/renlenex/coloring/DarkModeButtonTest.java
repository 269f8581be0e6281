/*
 * Shows the floating dark-mode button, drags it, then taps it twice. The first tap must store
 * MODE_NIGHT_YES in the uiMode preference and make it AppCompat's default. That tap also recreates
 * the activity, and the new button must keep the dragged place. The second tap turns night mode
 * off. Every event comes from the touch helper: one pointer, with down time equal to event time.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** The dark-mode button: turned on by the settings screen, it is dragged, and each tap toggles night mode. */
@RunWith(RobolectricTestRunner.class)
public class DarkModeButtonTest {
    @Test
    public void tapTogglesNightModeAndTheButtonKeepsItsDraggedPlace() {
        Application app = RuntimeEnvironment.getApplication();
        AppStarts.firstStart();
        ActivityController<MainActivity> controller = AppStarts.laterStart();
        // What the settings screen's dark-button switch does (SettingsFragment, not in the build).
        controller.get().setFabVisible(true);
        View button = controller.get().findViewById(R.id.fab_button);
        // The test waits for layout so that getX and getY give the placed position.
        Await.until(() -> button.getWidth() > 0);
        float startX = button.getX();
        float startY = button.getY();

        // Down at (500,500) and up at (400,350) give a move of -100 and -150, the offsets asserted
        // below.
        touch(button, MotionEvent.ACTION_DOWN, 500, 500);
        touch(button, MotionEvent.ACTION_MOVE, 400, 350);
        touch(button, MotionEvent.ACTION_UP, 400, 350);
        // This lets main-looper work posted by the drag run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(startX - 100, button.getX(), 0.5f);
        assertEquals(startY - 150, button.getY(), 0.5f);

        // A tap: night mode on, which recreates the activity.
        MainActivity before = controller.get();
        // Down and up at one point make a tap, not a drag.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        // Recreation runs on the main looper, so it is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, PreferenceManager.getDefaultSharedPreferences(app).getInt("uiMode", -1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // controller.get() now returns the recreated instance.
        assertNotSame(before, controller.get());
        View recreated = controller.get().findViewById(R.id.fab_button);
        // The old button belonged to the destroyed activity, so the new one is looked up and
        // waited on until it is laid out.
        Await.until(() -> recreated.getWidth() > 0);
        assertEquals(View.VISIBLE, recreated.getVisibility());
        // The dragged position survives the recreation.
        assertEquals(startX - 100, recreated.getX(), 0.5f);
        assertEquals(startY - 150, recreated.getY(), 0.5f);

        touch(recreated, MotionEvent.ACTION_DOWN, 10, 10);
        touch(recreated, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    private static void touch(View button, int action, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        // The same values serve as both raw and view coordinates here, and the event is recycled
        // once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
    }
}
