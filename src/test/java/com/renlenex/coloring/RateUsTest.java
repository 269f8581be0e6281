/*
 * Walks the rate-us prompt through three visits to the library within one activity. Completing
 * nature_1 raises showRateUsDialogCounter to 1, and the library then shows the prompt; a two-star
 * rating closes it without starting anything and marks it shown. The test then writes the counter
 * and the flag directly. A count of 2 brings no prompt; a count of 3 brings it again, and five
 * stars open the store page and move the counter on to 4, after which the prompt stays away.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.analytics.AnalyticsSender;
import app.coloring.ui.RateUsDialogFragment;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/**
 * The rate-us prompt on the library, for a premium user, on the counts of completed pictures 1 and 3: 4 or 5 stars
 * open this app's store page, fewer only close it.
 */
@RunWith(RobolectricTestRunner.class)
public class RateUsTest {
    @Test
    public void promptOnItsCountsAndHighRatingOpensTheStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        // The prompt is for premium users; the test's own call makes this one premium.
        AnalyticsSender.Companion.getValue(app).isSubscriptionActive = true;

        // The first completed picture brings the prompt.
        ColoringScreen coloring = ColoringScreen.open(activity, "Nature", "nature_1");
        // Filling numbers one to three completes this picture, which leads to the share screen.
        for (int number = 1; number <= 3; number++) coloring.fill(number);
        Await.until(() -> "share".equals(AppStarts.currentLabel(activity)));
        assertEquals(1, preferences.getInt("showRateUsDialogCounter", 0));
        // Closing share returns to coloring, and coloring's back button returns to stories, before
        // the library is opened.
        activity.findViewById(R.id.close_btn).performClick();
        ColoringScreen.shown(activity);
        activity.findViewById(R.id.btn_back).performClick();
        Await.until(() -> "stories".equals(AppStarts.currentLabel(activity)));
        LibraryTab.open(activity);
        rate(activity, R.id.star_2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(preferences.getBoolean("rateUsAlreadyShown", false));

        // commit rather than apply, so the values are stored before the library reopens; clearing
        // rateUsAlreadyShown leaves the count alone to decide.
        preferences.edit().putInt("showRateUsDialogCounter", 2).putBoolean("rateUsAlreadyShown", false).commit();
        LibraryTab.reopen(activity);
        // A count of 2 brings no prompt.
        assertNull(prompt(activity));

        preferences.edit().putInt("showRateUsDialogCounter", 3).commit();
        LibraryTab.reopen(activity);
        rate(activity, R.id.star_5);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // Showing the prompt at a count of 3 moved the counter on to 4.
        assertEquals(4, preferences.getInt("showRateUsDialogCounter", 0));
        LibraryTab.reopen(activity);
        assertNull(prompt(activity));
    }

    /**
     * Waits until the prompt's dialog is showing, taps the given star, and idles a second so the
     * dismissal runs before checking that the fragment is gone.
     */
    private static void rate(MainActivity activity, int star) {
        Await.until(() -> prompt(activity) != null && prompt(activity).getDialog() != null && prompt(activity).getDialog().isShowing());
        DialogFragment prompt = prompt(activity);
        prompt.getDialog().findViewById(star).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(prompt.isAdded());
    }

    /**
     * Idles the main looper first so that pending fragment transactions land. The prompt is found
     * by its class-name tag on the library screen's parent manager and is null when absent.
     */
    private static DialogFragment prompt(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) LibraryTab.screen(activity).getParentFragmentManager().findFragmentByTag(RateUsDialogFragment.class.getName());
    }
}
