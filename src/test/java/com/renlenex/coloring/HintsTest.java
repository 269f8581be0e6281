package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** On a tablet the "main" screen's tooltip shows over the bottom bar once, as its counter in preferences says. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class HintsTest {
    @Test
    public void mainTooltipShowsOverTheBarOnceByItsCounter() {
        Application app = RuntimeEnvironment.getApplication();
        AppStarts.firstStart();
        // A finished onboarding leaves this flag (OnboardingFragment, not in the build); hints wait for it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showOnboarding", true).apply();
        SharedPreferences counters = app.getSharedPreferences("tooltip_counters", Context.MODE_PRIVATE);

        // settings.json: one "main" tooltip, on the library item of the bar. No counter yet: it counts down to 0
        // and shows, and showing it marks it -1.
        ActivityController<MainActivity> first = AppStarts.laterStart();
        Await.until(() -> tooltipWindows() == 1);
        View tooltip = WindowManagerGlobal.getInstance().getRootView(tooltipNames()[0]);
        ArrayList<View> title = new ArrayList<>();
        tooltip.findViewsWithText(title, "Library", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertEquals(-1, counters.getInt("libraryFragment", 1));
        // It stays for its duration, 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, tooltipWindows());
        first.pause().stop().destroy();

        AppStarts.laterStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-1, counters.getInt("libraryFragment", 1));
        assertEquals(0, tooltipWindows());
    }

    private static String[] tooltipNames() {
        return Arrays.stream(WindowManagerGlobal.getInstance().getViewRootNames()).filter(name -> name.startsWith("ToolTip:")).toArray(String[]::new);
    }

    private static int tooltipWindows() {
        return tooltipNames().length;
    }
}
