package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.template.model.PaintState;
import com.renlenex.coloring.activity.MainActivity;
import nl.dionsegijn.konfetti.KonfettiView;
import testing.Await;

/** Filling: taps and drags fill the chosen number, wrong cells are marked, a long press picks, the bomb spreads. */
@RunWith(RobolectricTestRunner.class)
public class ColoringFillTest {
    @Test
    public void fillsTheChosenNumberUntilThePictureIsDone() {
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        ColoringScreen screen = ColoringScreen.open(activity, "Nature", "nature_1");
        // nature_1's first row is 2 3 1 2 3 1 2 2 (origData.info).
        assertEquals(2, screen.cell(0, 0).selectedIndex);

        screen.fragment.colorsPreviewFragment.getColorViews().get(0).performClick();
        assertEquals(1, screen.fragment.activeNumber);
        screen.tap(0, 2);
        assertTrue(screen.cell(0, 2).isSelected);
        assertEquals(0xFF8BC34A, screen.cell(0, 2).columns);

        // With single-finger coloring (the default) a drag paints after a long press: from the filled cell along the
        // first row it paints the 1 at column 5 and marks the 2 and 3 it crosses, until the finger lifts.
        long now = SystemClock.uptimeMillis();
        screen.touch(now, now, MotionEvent.ACTION_DOWN, screen.x(2), screen.y(0));
        ColoringScreen.idle(300);
        for (int column = 3; column <= 5; column++) screen.touch(now, now + 300 + 40L * column, MotionEvent.ACTION_MOVE, screen.x(column), screen.y(0));
        assertTrue(screen.cell(0, 5).isSelected);
        assertTrue(screen.cell(0, 4).isLocked);
        assertFalse(screen.cell(0, 4).isSelected);
        screen.touch(now, now + 600, MotionEvent.ACTION_UP, screen.x(5), screen.y(0));
        assertFalse(screen.cell(0, 4).isLocked);

        // A long press on a 3 picks 3.
        now = SystemClock.uptimeMillis();
        screen.touch(now, now, MotionEvent.ACTION_DOWN, screen.x(1), screen.y(0));
        ColoringScreen.idle(300);
        screen.touch(now, now + 300, MotionEvent.ACTION_UP, screen.x(1), screen.y(0));
        assertEquals(3, screen.fragment.activeNumber);
        assertTrue(screen.fragment.colorsPreviewFragment.getColorViews().get(2).getActive());
        // Vibration is off by default (MusicTest): the pick doesn't vibrate.
        assertEquals(0, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        int threes = 0;
        for (PaintState[] row : screen.view.itemGrid) for (PaintState cell : row) if (cell.selectedIndex == 3) threes++;
        assertEquals(String.valueOf(threes), ((TextView) activity.findViewById(R.id.color_count_preview)).getText().toString());

        screen.fill(1);
        assertTrue(screen.fragment.colorsPreviewFragment.getColorViews().get(0).getColorDone());
        assertFalse(screen.fragment.colorsPreviewFragment.getColorViews().get(1).getColorDone());

        // The bomb fills the unfilled cells joined to the one tapped, whatever their number, up to the filled ones.
        java.util.Set<Integer> region = new java.util.HashSet<>();
        java.util.ArrayDeque<Integer> next = new java.util.ArrayDeque<>(java.util.List.of(7 * 8 + 7));
        while (!next.isEmpty()) {
            int at = next.pop();
            if (at < 0 || at >= 64 || screen.cell(at / 8, at % 8).isSelected || !region.add(at)) continue;
            if (at % 8 > 0) next.push(at - 1);
            if (at % 8 < 7) next.push(at + 1);
            next.push(at - 8);
            next.push(at + 8);
        }
        activity.findViewById(R.id.btn_bomb).performClick();
        assertTrue(screen.view.getBombFillEnabled());
        screen.tap(7, 7);
        ColoringScreen.idle(3_000);
        for (int at = 0; at < 64; at++) {
            PaintState cell = screen.cell(at / 8, at % 8);
            assertEquals(cell.selectedIndex == 1 || region.contains(at), cell.isSelected);
        }
        assertFalse(screen.view.getBombFillEnabled());

        KonfettiView konfetti = activity.findViewById(R.id.konfetti);
        screen.fill(2);
        screen.fill(3);
        // Every number done: confetti, and on to the share screen.
        Await.until(() -> "share".equals(AppStarts.currentLabel(activity)));
        assertEquals(1, konfetti.getActiveSystems().size());
    }
}
