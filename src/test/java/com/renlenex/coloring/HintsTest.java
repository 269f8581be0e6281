package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.tooltip.TooltipBackgroundDrawable;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/**
 * On a tablet the "main" screen's tooltips show over the bottom bar one after another, once each as their counters
 * in preferences say: each a filled bubble with its title and text inside, pointing at its item. Each is drawn to
 * target/screens/hints-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw600dp")
public class HintsTest {
    @Test
    public void mainTooltipsShowOverTheBarOneAfterAnotherOnceByTheirCounters() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AppStarts.firstStart();
        // A finished onboarding leaves this flag (OnboardingFragment, not in the build); hints wait for it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showOnboarding", true).apply();
        SharedPreferences counters = app.getSharedPreferences("tooltip_counters", Context.MODE_PRIVATE);

        // settings.json: two "main" tooltips, on the library and my-projects items of the bar. No counters yet: they
        // count down to 0 and show one after another, and showing one marks it -1.
        ActivityController<MainActivity> first = AppStarts.laterStart();
        Await.until(() -> tooltipWindows() == 1);
        bubbleHoldsItsTextAndPointsAt(first.get(), R.id.libraryFragment, "Library");
        assertEquals(-1, counters.getInt("libraryFragment", 1));
        // Its 5 s pass and 1 s later the next one shows, for its own 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        bubbleHoldsItsTextAndPointsAt(first.get(), R.id.myProjectsFragment, "My projects");
        assertEquals(-1, counters.getInt("myProjectsFragment", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, tooltipWindows());
        first.pause().stop().destroy();

        AppStarts.laterStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-1, counters.getInt("libraryFragment", 1));
        assertEquals(0, tooltipWindows());
    }

    /**
     * Draws the screen with the one tooltip window over it, then checks that the bubble's fill lies just outside each
     * corner of its title and text, and that the lowest row of that fill ends over the item, right above it.
     */
    private static void bubbleHoldsItsTextAndPointsAt(MainActivity activity, int item, String title) throws IOException {
        assertEquals(1, tooltipWindows());
        ViewGroup window = (ViewGroup) WindowManagerGlobal.getInstance().getRootView(tooltipNames()[0]);
        View bubble = window.getChildAt(0);
        ArrayList<View> titles = new ArrayList<>();
        bubble.findViewsWithText(titles, title, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());

        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        window.draw(canvas);
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/hints-" + title.replace(' ', '-') + ".png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        int fill = ((TooltipBackgroundDrawable) bubble.getBackground()).fillPaint.getColor();
        for (int id : new int[] {R.id.tool_tip_title, R.id.tool_tip_sub_title}) {
            View text = bubble.findViewById(id);
            int left = (int) bubble.getX() + text.getLeft() - 1, top = (int) bubble.getY() + text.getTop() - 1;
            int right = left + text.getWidth() + 1, bottom = top + text.getHeight() + 1;
            for (int[] corner : new int[][] {{left, top}, {right, top}, {left, bottom}, {right, bottom}}) {
                assertEquals(title, Integer.toHexString(fill), Integer.toHexString(screen.getPixel(corner[0], corner[1])));
            }
        }
        View anchor = activity.findViewById(item);
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        int x = -1, y = (int) (bubble.getY() + bubble.getHeight());
        while (x < 0 && --y > bubble.getY()) {
            for (int i = (int) bubble.getX(); i < bubble.getX() + bubble.getWidth() && x < 0; i++) {
                if (screen.getPixel(i, y) == fill) x = i;
            }
        }
        assertTrue(title + " points at " + x + "," + y, x >= at[0] && x < at[0] + anchor.getWidth() && y < at[1] && y > at[1] - anchor.getHeight() / 2);
    }

    private static String[] tooltipNames() {
        return Arrays.stream(WindowManagerGlobal.getInstance().getViewRootNames()).filter(name -> name.startsWith("ToolTip:")).toArray(String[]::new);
    }

    private static int tooltipWindows() {
        return tooltipNames().length;
    }
}
