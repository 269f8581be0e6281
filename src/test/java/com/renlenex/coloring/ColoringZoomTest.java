/*
 * Drives nature_2's coloring view with hand-built touch events in three steps. First a two-pointer
 * pinch triples the finger spread. Then a one-finger drag runs with single-finger coloring on, and
 * the same drag repeats after the mode sheet turns it off. The camera's scale and translateX, read
 * after each gesture, show the zoom and the pan, and the cells' isSelected flags show painting.
 * The pinch helper builds each two-pointer event around one centre, so only the finger spacing
 * changes between events.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.coloring.gesture.ZoomMatrix;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** Two fingers zoom; one finger pans with single-finger coloring on, and paints with it off (the mode settings). */
@RunWith(RobolectricTestRunner.class)
public class ColoringZoomTest {
    @Test
    public void pinchZoomsAndOneFingerPansOrPaintsAsTheSettingSays() {
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        ColoringScreen screen = ColoringScreen.open(activity, "Nature", "nature_2");
        // Scale and translation are read back from this same camera object after each gesture.
        ZoomMatrix camera = screen.view.getCamera();
        float fitted = camera.scale;
        float x = screen.view.getWidth() / 2f;
        float y = screen.view.getHeight() / 2f;

        long now = SystemClock.uptimeMillis();
        // The first finger goes down 50 px left of centre, which is where the pinch's pointer 0
        // sits at spread 50.
        screen.touch(now, now, MotionEvent.ACTION_DOWN, x - 50, y);
        // The second pointer (index 1) goes down, leaving the fingers 100 px apart.
        screen.view.dispatchTouchEvent(pinch(now, now + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 50));
        // The fingers end 300 px apart, three times the starting gap, so the scale ends at three
        // times the fitted scale.
        screen.view.dispatchTouchEvent(pinch(now, now + 60, MotionEvent.ACTION_MOVE, x, y, 150));
        screen.view.dispatchTouchEvent(pinch(now, now + 70, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 150));
        // The last finger lifts at x-150, where the pinch left pointer 0.
        screen.touch(now, now + 80, MotionEvent.ACTION_UP, x - 150, y);
        assertEquals(fitted * 3, camera.scale, 0.01f);

        // Single-finger coloring is on: a drag moves the picture and fills nothing.
        float centre = camera.translateX;
        now = SystemClock.uptimeMillis();
        screen.touch(now, now, MotionEvent.ACTION_DOWN, x, y);
        screen.touch(now, now + 30, MotionEvent.ACTION_MOVE, x - 100, y);
        screen.touch(now, now + 60, MotionEvent.ACTION_UP, x - 100, y);
        // A 100-screen-pixel drag to the left adds 100 divided by the scale to translateX; for
        // example, at a scale of 3 it adds about 33.3.
        assertEquals(centre + 100 / camera.scale, camera.translateX, 0.01f);
        // Columns 0 to 39 of the first row are checked, and none may be filled by the pan.
        for (int column = 0; column < 40; column++) assertFalse(screen.cell(0, column).isSelected);

        // Off through the mode settings: one finger paints along its way.
        activity.findViewById(R.id.btn_mode_settings).performClick();
        // This lets the sheet's fragment transaction run so that its view exists before the switch
        // is looked up.
        ColoringScreen.idle(300);
        Switch singleFinger = screen.fragment.getChildFragmentManager().findFragmentByTag("modeSettings").requireView().findViewById(R.id.single_finger_coloring_switch);
        assertTrue(singleFinger.isChecked());
        singleFinger.performClick();
        // The test polls until the view reports single-finger mode off before it paints.
        Await.until(() -> !screen.view.getSingleFingerModeEnabled());
        screen.fragment.colorsPreviewFragment.getColorViews().get(0).performClick();
        now = SystemClock.uptimeMillis();
        // nature_2's first row is all 1s.
        screen.touch(now, now, MotionEvent.ACTION_DOWN, screen.x(0), screen.y(0));
        // The finger moves cell by cell across columns 1 to 8, 20 ms apart, without pausing for a
        // long press.
        for (int column = 1; column <= 8; column++) screen.touch(now, now + 20L * column, MotionEvent.ACTION_MOVE, screen.x(column), screen.y(0));
        screen.touch(now, now + 200, MotionEvent.ACTION_UP, screen.x(8), screen.y(0));
        assertTrue(screen.cell(0, 8).isSelected);
    }

    /** Two fingers, spread apart from the centre. */
    private static MotionEvent pinch(long down, long time, int action, float x, float y, float spread) {
        // Pointer 0 sits spread to the left of x and pointer 1 spread to the right, both at y.
        // Their ids 0 and 1 stay the same for every event of the pinch.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x - spread : x + spread;
            coords[i].y = y;
        }
        // Meta and button state are 0, x and y precision are 1, and device, edge flags, source and
        // flags are 0.
        return MotionEvent.obtain(down, time, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
