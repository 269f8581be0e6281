/*
 * Opens nature_1 and works through the mode sheet's three choices. After each one it checks the
 * stored uiMode preference, AppCompat's default night mode and the colour behind the coloring
 * view. Choosing dark or light recreates the activity, so the screen is fetched again with
 * ColoringScreen.shown. The sheet helper reopens the sheet whenever none is on show. At the start
 * the system switch is on and the dark switch is off.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.renlenex.coloring.activity.MainActivity;

/** The mode sheet switches dark, light and follow-the-system, keeps the choice, and the screen turns dark. */
@RunWith(RobolectricTestRunner.class)
public class DarkModeTest {
    @Test
    public void modeSheetSwitchesAndKeepsTheNightMode() {
        AppStarts.firstStart();
        ActivityController<MainActivity> controller = AppStarts.laterStart();
        ColoringScreen screen = ColoringScreen.open(controller.get(), "Nature", "nature_1");
        // In light mode the view's parent is white.
        assertEquals(0xFFFFFFFF, background(screen));

        Switch dark = sheet(screen).findViewById(R.id.dark_mode_switch);
        Switch system = sheet(screen).findViewById(R.id.system_settings_switch);
        assertTrue(system.isChecked());
        assertFalse(dark.isChecked());
        // Clicking the dark label, not the switch itself, selects dark.
        sheet(screen).findViewById(R.id.dark_mode_label).performClick();
        ColoringScreen.idle(500);
        // The stored 2 equals AppCompatDelegate.MODE_NIGHT_YES.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(controller.get()).getInt("uiMode", -1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The coloring screen comes back in its night colours.
        screen = ColoringScreen.shown(controller.get());
        // The recreated activity's configuration carries the night flag.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, screen.activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(0xFF121212, background(screen));
        assertTrue(((Switch) sheet(screen).findViewById(R.id.dark_mode_switch)).isChecked());
        // Choosing dark turns the follow-the-system switch off.
        assertFalse(((Switch) sheet(screen).findViewById(R.id.system_settings_switch)).isChecked());

        // Clicking the dark switch again switches back to light.
        sheet(screen).findViewById(R.id.dark_mode_switch).performClick();
        ColoringScreen.idle(500);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        screen = ColoringScreen.shown(controller.get());
        assertEquals(0xFFFFFFFF, background(screen));

        // The system label must store MODE_NIGHT_FOLLOW_SYSTEM.
        sheet(screen).findViewById(R.id.system_setting_label).performClick();
        ColoringScreen.idle(500);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, PreferenceManager.getDefaultSharedPreferences(controller.get()).getInt("uiMode", 0));
    }

    /** The mode sheet, opened from the tool bar when it is not on show. */
    private static android.view.View sheet(ColoringScreen screen) {
        DialogFragment open = (DialogFragment) screen.fragment.getChildFragmentManager().findFragmentByTag("modeSettings");
        // The sheet opens only when no sheet fragment exists or it has no view, so repeated calls
        // reuse one already on show.
        if (open == null || open.getView() == null) {
            screen.activity.findViewById(R.id.btn_mode_settings).performClick();
            // This lets the show transaction run before the fragment is looked up again.
            ColoringScreen.idle(300);
            open = (DialogFragment) screen.fragment.getChildFragmentManager().findFragmentByTag("modeSettings");
        }
        return open.requireView();
    }

    private static int background(ColoringScreen screen) {
        // The colour is read from the coloring view's parent, whose background must be a
        // ColorDrawable.
        return ((ColorDrawable) ((android.view.View) screen.view.getParent()).getBackground()).getColor();
    }
}
