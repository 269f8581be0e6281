package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.template.LibraryTemplateAdapter.TemplateViewHolder;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** The library tab: a page per category after a "New" one, each template with its image state and badges. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabTest {
    @Test
    public void categoryTabsPageTheirTemplatesWithImageStatesAndBadges() throws Exception {
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        // A template the user has coloured has a thumbnail.
        File animals1 = new File(activity.getFilesDir(), "templates/Animals/animals_1");
        Files.copy(new File(animals1, "animals_1.png").toPath(), new File(animals1, "thumbnail").toPath());
        LibraryTab library = LibraryTab.open(activity);
        assertEquals("library", AppStarts.currentLabel(activity));
        assertEquals(3, library.tabs().getTabCount());
        assertEquals("New", library.tabs().getTabAt(0).getText().toString());
        assertEquals("Animals", library.tabs().getTabAt(1).getText().toString());
        assertEquals("Nature", library.tabs().getTabAt(2).getText().toString());

        // The new template is not downloaded yet: a spinner, with the new and free badges.
        TemplateViewHolder loading = LibraryTab.cell(library.grid(1), 0);
        Await.until(() -> loading.getPreviewImage().getDrawable() instanceof CircularProgressDrawable);
        assertEquals(View.VISIBLE, loading.getNewIconView().getVisibility());
        assertEquals(View.VISIBLE, loading.getFreeIconView().getVisibility());

        // A tab switches the page: a downloaded template shows its preview in grey, a coloured one its thumbnail.
        library.tabs().getTabAt(1).select();
        assertEquals(1, library.pager().getCurrentItem());
        RecyclerView animals = library.grid(2);
        TemplateViewHolder preview = LibraryTab.cell(animals, 0);
        Await.until(() -> preview.getPreviewImage().getDrawable() != null);
        assertNotNull(preview.getPreviewImage().getColorFilter());
        assertNull(LibraryTab.cell(animals, 1).getPreviewImage().getColorFilter());
        assertEquals(View.GONE, preview.getNewIconView().getVisibility());

        // A page switches the tab; the paid template carries the paid badge alone.
        library.pager().setCurrentItem(2);
        assertEquals(2, library.tabs().getSelectedTabPosition());
        TemplateViewHolder paid = LibraryTab.cell(library.grid(3), 1);
        assertEquals(View.VISIBLE, paid.getSubscribeIconView().getVisibility());
        assertEquals(View.GONE, paid.getFreeIconView().getVisibility());
        assertEquals(View.VISIBLE, LibraryTab.cell(library.grid(3), 0).getFreeIconView().getVisibility());
    }
}
