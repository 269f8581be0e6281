/*
 * Opens settings from the stories tab by navigating its action directly, then finds the preference
 * screen as the host's primary navigation fragment. Three switches are clicked in turn, and each
 * click is checked for its effect, either on the analytics service's modes or on the dark-mode
 * button. Each is also checked for the value stored under its key in the default preferences. The
 * stories switch is further checked to leave the subscription switch false.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics2.AnalyticsService;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** The settings screen, reached through the stories tab's action: each switch acts and keeps its value under its own key. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Test
    public void switchesSetAnalyticsModesStoriesAndTheDarkModeButton() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        // The code hides the stories tab's settings button; its listener navigates through this action.
        assertEquals(View.GONE, activity.findViewById(R.id.settings_btn).getVisibility());
        AppStarts.navController(activity).navigate(R.id.action_storiesFragment_to_settingsFragment);
        // The destination's fragment is set up after navigate returns, so the test waits before
        // casting.
        Await.until(() -> screen(activity) instanceof PreferenceFragmentCompat);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) screen(activity);
        assertEquals("settings", AppStarts.currentLabel(activity));

        // Clicking a switch preference toggles it and stores the new value; this one switch turns
        // on both the debug and direct-send modes.
        settings.findPreference(app.getString(R.string.preference_switch_analytics)).performClick();
        assertTrue(AnalyticsService.INSTANCE.isDebugMode());
        assertTrue(AnalyticsService.INSTANCE.isDirectSendMode());
        assertTrue(preferences.getBoolean(app.getString(R.string.preference_switch_analytics), false));

        settings.findPreference(app.getString(R.string.preference_switch_stories)).performClick();
        assertTrue(preferences.getBoolean(app.getString(R.string.preference_switch_stories), false));
        // The stories switch writes only its own key; the subscription key stays false.
        assertFalse(preferences.getBoolean(app.getString(R.string.preference_switch_subscription), false));

        // The button starts hidden and shows as soon as the switch is clicked, with no idling in
        // between.
        assertEquals(View.GONE, activity.findViewById(R.id.fab_button).getVisibility());
        settings.findPreference(app.getString(R.string.preference_dark_fab)).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_button).getVisibility());
        assertTrue(preferences.getBoolean(app.getString(R.string.preference_dark_fab), false));
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the destination on show;
     * until one is set this returns null.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
