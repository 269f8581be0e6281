/*
 * Starts the app twice and opens the library, whose banner carousel must hold 8 banners from
 * settings and advance one position after 8 s. Each banner index is then tapped through tapBanner,
 * and the test checks what that type does: switch category tab, open a store page, do nothing,
 * request permissions, open the paywall, or open a template. The paywall is popped before the last
 * tap, so the template banner is tapped from the library again.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.template.BannerAdapter;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/**
 * The library's banners from settings.json: they scroll on every 8 s, and a tap acts by the banner's type. The story
 * banner is left out: its screen, story details, is not in the build yet.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryBannersTest {
    @Test
    public void bannersScrollEveryEightSecondsAndActByType() {
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        LibraryTab library = LibraryTab.open(activity);
        RecyclerView banners = library.banners();
        Await.until(() -> ((BannerAdapter) banners.getAdapter()).getBannerCount() == 8);
        LinearLayoutManager layout = (LinearLayoutManager) banners.getLayoutManager();
        idle(Duration.ofSeconds(1));
        int first = layout.findFirstCompletelyVisibleItemPosition();
        // Checked modulo 8 because the carousel's positions can run past the banner count;
        // position 16 would also be banner 0.
        assertEquals(0, first % 8);
        idle(Duration.ofSeconds(8));
        assertEquals(first + 1, layout.findFirstCompletelyVisibleItemPosition());

        // tapBanner binds a fresh holder to the index, so any banner can be tapped without
        // scrolling to it.
        library.tapBanner(1);
        assertEquals("Nature", library.tabs().getTabAt(library.pager().getCurrentItem()).getText().toString());
        library.tapBanner(4);
        assertEquals("market://details?id=com.renlenex.studio", shadowOf(activity).getNextStartedActivity().getDataString());
        // getNextStartedActivity consumed the store intent above, so the null below shows that
        // banner 7 started nothing and left the library on show.
        library.tapBanner(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("library", AppStarts.currentLabel(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        library.tapBanner(5);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        library.tapBanner(6);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The subscription banner opens the paywall that settings name for it.
        library.tapBanner(2);
        // The paywall's title is polled through text, which returns null until the view exists.
        Await.until(() -> "Unlock everything".equals(text(activity, R.id.title_text)));
        assertEquals("subscription", AppStarts.currentLabel(activity));
        // Popping the paywall returns to the library for the template banner.
        AppStarts.navController(activity).popBackStack();

        // The template banner opens its (free) template in the coloring screen.
        LibraryTab.shown(activity).tapBanner(0);
        assertEquals("nature_1", ColoringScreen.shown(activity).fragment.template.name);
    }

    /**
     * Returns null rather than throwing when the view is not inflated yet, so Await can poll with
     * it.
     */
    private static String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Advances the main looper's clock so the carousel's scheduled scroll runs.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
