/*
 * Starts the app twice and opens the library as a non-subscriber. Once the ribbon's title is
 * filled in, the test checks its subtitle, taps it, and expects the subscription destination to
 * receive the ribbon_tap touch point and the default subscription type as arguments.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavBackStackEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** The library's ribbon opens the paywall for a non-subscriber. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRibbonTest {
    @Test
    public void ribbonOpensThePaywall() {
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        LibraryTab.open(activity);
        View ribbon = activity.findViewById(R.id.ribbon);
        // The ribbon's text arrives after the library shows, so it is polled before the subtitle
        // is checked.
        Await.until(() -> "Unlock all pictures".contentEquals(((TextView) ribbon.findViewById(R.id.title)).getText()));
        assertEquals("Subscribe", ((TextView) ribbon.findViewById(R.id.sub_title)).getText().toString());
        ribbon.performClick();
        Await.until(() -> "subscription".equals(AppStarts.currentLabel(activity)));
        // The arguments are read from the back-stack entry that the ribbon's tap pushed.
        NavBackStackEntry paywall = AppStarts.navController(activity).getCurrentBackStackEntry();
        assertEquals("ribbon_tap", paywall.getArguments().getString("extra_touch_point"));
        assertEquals("default", paywall.getArguments().getString("subscription_type"));
    }
}
