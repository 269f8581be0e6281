/*
 * Drives the animals_1 template through one session under Robolectric's native graphics mode, so
 * the saved thumbnail is a real bitmap whose pixels can be read. The test fills two cells and
 * leaves the screen. It then checks the history file, the thumbnail's pixels and the library card.
 * Finally it reopens the screen to find the fills restored and completes every number. The
 * template helper reads the database row afresh on each call, so the Await.until polls see its
 * flags change.
 */
package com.renlenex.coloring;

import static java.util.concurrent.CompletableFuture.supplyAsync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.coloring.core.database.TemplateDaoBase;
import app.database.StoryRepository;
import app.template.LibraryTemplateAdapter.TemplateViewHolder;
import app.template.model.Template;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/**
 * A template opens with its numbers and palette; its fills are kept when the screen is left, with a thumbnail that the
 * library's card shows, and the database follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColoringProgressTest {
    @Test
    public void fillsStayAfterLeavingAndTheTemplateEndsCompleted() throws Exception {
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        ColoringScreen screen = ColoringScreen.open(activity, "Animals", "animals_1");
        assertEquals(8, screen.view.itemGrid.length);
        assertEquals(3, screen.fragment.colorsPreviewFragment.getColorViews().size());
        assertEquals(0xFF795548, screen.fragment.colorsPreviewFragment.getColorViews().get(1).getColor());
        TemplateDaoBase templates = StoryRepository.Companion.getValue(activity.getApplication()).getDatabase().templateDao();
        // Opening a template marks its row dirty, while shouldOpenAnyway stays false until the
        // picture is completed.
        Await.until(() -> template(templates).isDirty);
        assertFalse(template(templates).shouldOpenAnyway);

        // Number 1 is chosen, and cells (0,0) and (0,3) are filled; the thumbnail, card and reopen
        // checks below rely on these two cells.
        screen.fragment.colorsPreviewFragment.getColorViews().get(0).performClick();
        screen.tap(0, 0);
        screen.tap(0, 3);
        activity.findViewById(R.id.btn_back).performClick();
        Await.until(() -> "stories".equals(AppStarts.currentLabel(activity)));
        File history = new File(activity.getFilesDir(), "templates/Animals/animals_1/history.info");
        // The fills are kept in history.info, which is polled until it is no longer empty.
        Await.until(() -> history.length() > 0);
        // The thumbnail is the picture as it stands: filled cells in their colour, the others in their grey.
        int fill = screen.fragment.colorsPreviewFragment.getColorViews().get(0).getColor();
        File thumbnailFile = new File(history.getParentFile(), "thumbnail");
        Await.until(() -> thumbnailFile.length() > 0);
        Bitmap thumbnail = BitmapFactory.decodeFile(thumbnailFile.getPath());
        // Thumbnail cells are taken as square: the width divided by the column count. For example,
        // 400 pixels over 8 columns gives 50, so the centre of (0,3) is at x=175, y=25.
        int cell = thumbnail.getWidth() / screen.view.itemGrid[0].length;
        assertEquals(fill, thumbnail.getPixel(3 * cell + cell / 2, cell / 2));
        // Cell (0,6) stays unfilled, so its thumbnail pixel must equal the cell's rows value.
        assertEquals(screen.cell(0, 6).rows, thumbnail.getPixel(6 * cell + cell / 2, cell / 2));
        LibraryTab library = LibraryTab.open(activity);
        library.tabs().getTabAt(1).select();
        TemplateViewHolder card = LibraryTab.cell(library.grid(2), 1);
        Await.until(() -> card.getPreviewImage().getDrawable() instanceof BitmapDrawable);
        // No colour filter is set, so the card shows the saved thumbnail unchanged.
        assertEquals(null, card.getPreviewImage().getColorFilter());
        Bitmap shown = ((BitmapDrawable) card.getPreviewImage().getDrawable()).getBitmap();
        // On an 8-column picture, 7/16 of the width and 1/16 of the height is the centre of cell
        // (0,3): (3.5/8, 0.5/8).
        assertEquals(fill, shown.getPixel(shown.getWidth() * 7 / 16, shown.getHeight() / 16));

        screen = ColoringScreen.open(activity, "Animals", "animals_1");
        assertTrue(screen.cell(0, 0).isSelected);
        assertTrue(screen.cell(0, 3).isSelected);
        assertFalse(screen.cell(0, 6).isSelected);

        // Filling all three numbers completes the picture, which moves on to the share screen and
        // sets shouldOpenAnyway in the database.
        for (int number = 1; number <= 3; number++) screen.fill(number);
        Await.until(() -> "share".equals(AppStarts.currentLabel(activity)));
        Await.until(() -> template(templates).shouldOpenAnyway);
    }

    private static Template template(TemplateDaoBase templates) {
        // findByCategory runs on the common pool through supplyAsync and is joined; get() throws
        // if no animals_1 row exists.
        List<Template> animals = supplyAsync(() -> templates.findByCategory("Animals")).join();
        return animals.stream().filter(template -> "animals_1".equals(template.name)).findFirst().get();
    }
}
