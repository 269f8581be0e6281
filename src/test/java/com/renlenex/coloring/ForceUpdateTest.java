/*
 * Turns on the forced update and a custom title in the cached settings, and lets a first start and
 * a later start run. It then raises the required version on the loaded settings and starts a fresh
 * activity. That activity must reach the force_update destination, show the custom title, and use
 * fixed title, message and button text colours. Its button must start a view intent for the app's
 * store page.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.coloring.analytics.SettingsManager;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** Settings that ask for a newer version than the app's (90) lead the splash to the forced update; an equal one does not. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {
    @Test
    public void newerVersionForcesTheUpdateScreenAndItsButtonOpensTheStorePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CachedSettings.write(app, "\"enable_force_update\": false", "\"enable_force_update\": true",
                "\"title\": \"Update available\"", "\"title\": \"Please update\"");
        AppStarts.firstStart();
        // settings.json's version_code is 90, the app's own.
        AppStarts.laterStart().pause().stop().destroy();

        // Set on the settings object that SettingsManager holds, after the earlier starts and
        // before the new activity, so only this activity sees a required version one above the
        // app's.
        SettingsManager.Companion.getValue(app).getSettings().forceUpdate.versionCode = 91;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The label and the update button are awaited together, because the destination can be
        // current before its views are inflated.
        Await.until(() -> "force_update".equals(AppStarts.currentLabel(activity)) && activity.findViewById(R.id.update_button) != null);
        TextView title = activity.findViewById(R.id.title_text);
        // The title text is polled on its own, since it is filled in from settings and may come
        // after the button exists.
        Await.until(() -> "Please update".contentEquals(title.getText()));
        assertEquals(Color.parseColor("#212121"), title.getCurrentTextColor());
        TextView message = activity.findViewById(R.id.message_text);
        assertEquals(Color.parseColor("#616161"), message.getCurrentTextColor());
        Button update = activity.findViewById(R.id.update_button);
        assertEquals(Color.parseColor("#FFFFFF"), update.getCurrentTextColor());

        // The click is judged by the activity it tries to start: a VIEW action on the store page
        // for this package.
        update.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.renlenex.coloring", store.getDataString());
    }
}
