/*
 * Turns on force-free in the cached settings, runs a first start and a later start, and follows
 * the library's force-free card. It starts transparent, fades in once the library opens, hides
 * after continue, and stays hidden when the library view is rebuilt.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.renlenex.coloring.activity.MainActivity;

/** Settings' force-free offer: its card shows once, on the library tab, and the library drops its ribbon. */
@RunWith(RobolectricTestRunner.class)
public class ForceFreeCardTest {
    @Test
    public void forceFreeCardShowsOnceOnTheLibrary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag's text is replaced before either start runs, so both starts see force-free on.
        CachedSettings.write(app, "\"is_force_free\": false", "\"is_force_free\": true");
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        View card = activity.findViewById(R.id.force_free_card_container);
        assertEquals(0f, card.getAlpha(), 0f);
        LibraryTab.open(activity);
        // Two seconds of main-looper time let the card's fade finish, so full alpha can be
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(1f, card.getAlpha(), 0f);
        // Force-free counts as a subscription: no ribbon.
        assertNull(activity.findViewById(R.id.ribbon));
        activity.findViewById(R.id.btn_continue).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, card.getVisibility());

        // Reopening rebuilds the library's view, and the card stays GONE, so its shown-once state
        // outlives the view.
        LibraryTab.reopen(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, card.getVisibility());
    }
}
