/*
 * Drives one app start through the stories ribbon twice. The first pass uses cached settings
 * rewritten so that the ribbon's entry point names a splash offer; the second pass runs with the
 * network removed. CachedSettings.write edits the settings text before AppStarts runs, so the
 * rewrite must come before the first start. openFromTheRibbon is the step both passes share: it
 * lets the ribbon's tap delay pass, taps the ribbon, and waits for the full-screen paywall. The
 * first pass checks the splash layout and an unpaid purchase attempt, then closes back to stories;
 * the second pass checks the offline layout on the same activity.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** The stories ribbon opens the paywall that settings choose for it: here a splash offer, and offline the offline mode. */
@RunWith(RobolectricTestRunner.class)
public class PaywallEntryPointsTest {
    @Test
    public void ribbonOpensTheSplashOfferAndOfflineTheOfflineMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The strings go in pairs, each a piece of settings text followed by what it becomes. The
        // empty splash list gains a splash_week offer with a one-second close delay, and the
        // stories entry point's name changes from default to splash_week, so the ribbon picks that
        // offer.
        CachedSettings.write(app, "\"splashes\": []", "\"splashes\": [{\"name\": \"splash_week\", \"sku\": \"weekly_subscription\", "
                        + "\"title\": \"A week of colors\", \"title_color\": \"#FFFFFF\", \"subtitle\": \"Tap to try\", \"close_show_time\": 1, \"close_button_color\": \"#FFFFFF\"}]",
                "{\"from\": \"stories\", \"to\": \"story_template\", \"name\": \"default\"}", "{\"from\": \"stories\", \"to\": \"story_template\", \"name\": \"splash_week\"}");
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();

        openFromTheRibbon(activity);
        View splash = activity.findViewById(R.id.full_screen_image);
        Await.until(() -> splash.getVisibility() == View.VISIBLE);
        // The splash layout hides the terms and offline block, which the offline pass below shows.
        assertEquals(View.GONE, activity.findViewById(R.id.terms_and_offline_container).getVisibility());
        assertEquals("A week of colors", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // Tapping the offer buys its product; the stand-in's flow ends unpaid.
        splash.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true makes this check fail if the flag was never written, so it passes
        // only when billing stored false.
        assertFalse(app.getSharedPreferences("billingSharedPreferences", Context.MODE_PRIVATE).getBoolean("pref.subscription.subscriped", true));
        View close = activity.findViewById(R.id.close_btn);
        // The close button appears only after close_show_time, which is one second here, so the
        // test waits for it rather than clicking at once.
        Await.until(() -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        Await.until(() -> "stories".equals(AppStarts.currentLabel(activity)));

        // Granting the permission and then clearing the active network makes the paywall take its
        // offline mode on the next open.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        openFromTheRibbon(activity);
        // The same full-screen layout now shows the no-internet block and the offline texts in
        // place of the offer.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.terms_layout).getVisibility());
        assertEquals("No connection", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("No internet connection", ((TextView) activity.findViewById(R.id.connection_text)).getText().toString());
    }

    /**
     * Waits out the ribbon's tap delay, taps the ribbon, and returns only once the full-screen
     * paywall view exists.
     */
    private static void openFromTheRibbon(MainActivity activity) {
        // The ribbon takes taps once a second has gone by (DebouncedClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The ribbon is looked up fresh on each call rather than held, so the tap goes to the
        // ribbon in the current layout.
        Await.until(() -> activity.findViewById(R.id.stories_ribbon) != null);
        activity.findViewById(R.id.stories_ribbon).performClick();
        Await.until(() -> activity.findViewById(R.id.full_screen) != null);
    }
}
