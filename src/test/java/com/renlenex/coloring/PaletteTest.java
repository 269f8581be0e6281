/*
 * Checks the palette's colour picker on nature_1. Cell (0,2) is filled with the first swatch's
 * colour, and the picker is opened by a tap on its handle. A drag on the hue bar recolours that
 * swatch and the cell, and the restore slot the edit adds brings the template colour back. The
 * swatch list is fetched again after each change because its size goes from 3 to 4 and back.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import app.coloring.palette.ColorView;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.colorpicker.HueBarView;

/** The palette pager's HSV picker recolours a number; the restore slot it brings back undoes that. */
@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
    @Test
    public void pickerRecoloursANumberAndRestoreUndoesIt() {
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        ColoringScreen screen = ColoringScreen.open(activity, "Nature", "nature_1");
        List<ColorView> swatches = screen.fragment.colorsPreviewFragment.getColorViews();
        swatches.get(0).performClick();
        screen.tap(0, 2);
        assertEquals(0xFF8BC34A, screen.cell(0, 2).columns);

        // A tap on the handle opens the picker.
        View handle = activity.findViewById(R.id.picker_preview_button);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap on the handle.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ColoringScreen.idle(1_000);
        View picker = activity.findViewById(R.id.picker_container);
        // After a one-second idle the panel must be open at the full height given by the dimension
        // resource.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.color_picker_panel_height), picker.getHeight());

        // Dragging along the hue bar recolours number 1's swatch and its filled cells.
        HueBarView hue = activity.findViewById(R.id.hue_bar_view);
        now = SystemClock.uptimeMillis();
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 10, 0));
        // The drag ends at two thirds of the bar's width. Only a change away from 0xFF8BC34A is
        // checked, not the exact hue.
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, hue.getWidth() * 0.66f, 10, 0));
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, hue.getWidth() * 0.66f, 10, 0));
        ColoringScreen.idle(500);
        swatches = screen.fragment.colorsPreviewFragment.getColorViews();
        int picked = swatches.get(0).getColor();
        assertNotEquals(0xFF8BC34A, picked);
        assertEquals(picked, screen.cell(0, 2).columns);

        // The edit brings the restore slot, after the colours; it puts the template's colour back.
        assertEquals(4, swatches.size());
        assertEquals(ColorView.Mode.RESTORE, swatches.get(3).getMode());
        swatches.get(3).performClick();
        ColoringScreen.idle(500);
        assertEquals(0xFF8BC34A, screen.cell(0, 2).columns);
        assertEquals(3, screen.fragment.colorsPreviewFragment.getColorViews().size());
        // Restoring removes the template's colors.json from its folder and makes the first swatch
        // active again.
        assertFalse(new File(activity.getFilesDir(), "templates/Nature/nature_1/colors.json").exists());
        assertTrue(screen.fragment.colorsPreviewFragment.getColorViews().get(0).getActive());
    }
}
