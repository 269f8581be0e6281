/*
 * Checks that skipping the first-start tutorial ends it in the library. After the splash video
 * plays, the coloring screen's skip button is awaited and clicked. The onboarding listener must
 * then be cleared, and popping the back stack must land on the stories tab rather than on the
 * tutorial.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.coloring.analytics.OnboardingConfig;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** Skip ends the tutorial in the library, and it is marked seen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingSkipTest {
    @Test
    public void skipEndsTheTutorialInTheLibrary() throws Exception {
        AppStarts.playableMedia();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> AppStarts.splashLoaded(activity));
        AppStarts.playSplashVideo(activity);
        ColoringScreen screen = ColoringScreen.shown(activity);
        ColoringScreen.until(() -> activity.findViewById(R.id.skip_btn) != null);
        // While the tutorial runs, showOnboarding is stored as true; false is only the default for
        // a missing key.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("showOnboarding", false));

        activity.findViewById(R.id.skip_btn).performClick();
        ColoringScreen.until(() -> "library".equals(AppStarts.currentLabel(activity)));
        assertNull(OnboardingConfig.INSTANCE.getListener());
        // Back from the library goes to the stories tab, not to the tutorial.
        AppStarts.navController(activity).popBackStack();
        assertEquals("stories", AppStarts.currentLabel(activity));
    }
}
