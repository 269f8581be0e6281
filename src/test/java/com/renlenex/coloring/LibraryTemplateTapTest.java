package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** A template tap in the library: a free one opens the coloring screen on it, a paid one the paywall for an unsubscribed user. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTemplateTapTest {
    @Test
    public void freeTemplateOpensColoringAndPaidOneThePaywall() {
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        LibraryTab library = LibraryTab.open(activity);
        library.tabs().getTabAt(1).select();
        LibraryTab.tap(LibraryTab.cell(library.grid(2), 1).itemView);
        ColoringScreen coloring = ColoringScreen.shown(activity);
        assertEquals("animals_1", coloring.fragment.template.name);
        assertEquals("Animals", coloring.fragment.getArguments().getString("selectedTabName"));

        AppStarts.navController(activity).popBackStack();
        library = LibraryTab.shown(activity);
        // The library comes back on the tab it was left on.
        assertEquals(1, library.pager().getCurrentItem());
        library.tabs().getTabAt(2).select();
        LibraryTab.tap(LibraryTab.cell(library.grid(3), 1).itemView);
        Await.until(() -> activity.findViewById(R.id.title_text) != null
                && "Unlock everything".contentEquals(((TextView) activity.findViewById(R.id.title_text)).getText()));
        assertEquals("subscription", AppStarts.currentLabel(activity));
        assertEquals("item_tap", AppStarts.navController(activity).getCurrentBackStackEntry().getArguments().getString("extra_touch_point"));
    }
}
