/*
 * Drives the drawing screen end to end in a Robolectric activity with native graphics. Taps on the
 * canvas fill and erase grid cells, and a drag on the picker's hue bar recolours a palette slot
 * together with the cells drawn in it. The next button then moves to share, and going back builds
 * a new drawing fragment whose grid, colours and thumbnail must match what was drawn. The order
 * matters: the test waits for the history file to be written before going back, so the reload
 * reads saved data.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import app.coloring.palette.ColorView;
import app.template.model.DrawingItemModel;
import app.template.model.UserProject;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.CreateFragment;
import com.renlenex.coloring.fragment.DrawingFragment;
import com.renlenex.coloring.view.CustomColoringView;
import testing.Await;

/**
 * Drawing: a colour and the eraser from the palette fill and clear cells, the picker recolours a colour's cells; next
 * goes to share with the project, and back there the drawing reloads from its saved history, colours and thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    @Test
    public void cellsAreFilledErasedRecolouredSavedAndReloaded() {
        CreateTab.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = CreateTab.open();
        CreateTab.tap(activity.findViewById(R.id.drawing_btn));
        DrawingFragment drawing = shownDrawing(activity);
        CustomColoringView canvas = activity.findViewById(R.id.custom_coloring_view);
        List<ColorView> swatches = drawing.colorsPreviewFragment.getColorViews();
        // The first slot is the eraser; the 31 default colours follow, numbered from 1.
        assertEquals(ColorView.Mode.ERASER, swatches.get(0).getMode());
        // One eraser slot plus 31 colours gives 32 swatches.
        assertEquals(32, swatches.size());

        // Both taps use colour slot 3. The cell at row 40, column 41, read back as
        // drawingItemModels[40][41], must then hold that slot's colour.
        swatches.get(3).performClick();
        tap(canvas, 40, 40);
        tap(canvas, 40, 41);
        assertEquals(Color.parseColor("#a7dbd8"), drawing.drawingItemModels[40][41].color);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_next).getVisibility());
        // Erasing (40,41) leaves (40,40) as the only coloured cell, which the recolour and reload
        // checks below depend on.
        swatches.get(0).performClick();
        tap(canvas, 40, 41);
        assertFalse(drawing.drawingItemModels[40][41].isEnabled);

        // The picker's hue bar recolours colour 3 and the cells drawn with it.
        swatches.get(3).performClick();
        View handle = activity.findViewById(R.id.picker_preview_button);
        long now = SystemClock.uptimeMillis();
        // A down and up at (5,5), local to the handle, are a short tap that opens the picker. The
        // 600 ms idle lets it finish opening before the hue bar is touched.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        CreateTab.idle(600);
        View hue = activity.findViewById(R.id.hue_bar_view);
        // A move and then an up at one third of the hue bar's width choose a new hue for the
        // selected slot 3.
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_MOVE, hue.getWidth() / 3f, 1, 0));
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now + 750, MotionEvent.ACTION_UP, hue.getWidth() / 3f, 1, 0));
        // Cell (40,40) was drawn with slot 3, so it must follow the recolour: it must equal the
        // slot's new primary colour and no longer equal its first colour.
        int recoloured = drawing.drawingItemModels[40][40].color;
        assertEquals(recoloured, drawing.colorMap.get(3).primaryColor);
        assertTrue(recoloured != Color.parseColor("#a7dbd8"));
        // Opened, the picker takes room from the canvas: the drawing is fitted to what is left.
        CreateTab.idle(600);
        // Camera scale times grid size times 30 must not exceed the canvas height; the + 1 leaves
        // a pixel of slack for rounding.
        assertTrue(canvas.getCamera().scale * canvas.getGridSize() * 30 <= canvas.getHeight() + 1);

        activity.findViewById(R.id.btn_next).performClick();
        Bundle arguments = AppStarts.navController(activity).getCurrentBackStackEntry().getArguments();
        assertEquals(R.id.shareFragment, AppStarts.navController(activity).getCurrentDestination().getId());
        assertEquals("from_drawing", arguments.getString("open_from"));
        UserProject project = arguments.getParcelable("userProject");
        assertEquals(drawing.userProject.name, project.name);
        // Polls until the history file has content, so going back reads the saved drawing and does
        // not race the write.
        Await.until(() -> new File(project.historyPath).length() > 0);

        // Back from share, the drawing is read again from its files into a new grid.
        DrawingItemModel[][] drawn = drawing.drawingItemModels;
        // The old grid was kept in drawn, so the identity check below proves a new array was
        // loaded and the old one was not reused.
        activity.onBackPressed();
        DrawingFragment reloaded = shownDrawing(activity);
        assertTrue(reloaded.drawingItemModels != drawn);
        DrawingItemModel cell = reloaded.drawingItemModels[40][40];
        assertTrue(cell.isEnabled);
        assertEquals(recoloured, cell.color);
        assertFalse(reloaded.drawingItemModels[40][41].isEnabled);
        assertEquals(recoloured, reloaded.colorMap.get(3).primaryColor);
        Bitmap thumbnail = BitmapFactory.decodeFile(project.thumbnailPath);
        // The sample points sit one pixel inside thumbnail cell (5,5) and the cell to its right.
        // The first must be the recoloured colour and the second fully transparent (0), as the
        // drawn and erased cells are.
        assertEquals(recoloured, thumbnail.getPixel(5 * reloaded.getCellSize() + 1, 5 * reloaded.getCellSize() + 1));
        assertEquals(0, thumbnail.getPixel(6 * reloaded.getCellSize() + 1, 5 * reloaded.getCellSize() + 1));

        // Cancel from the drawing returns to the create screen.
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(CreateTab.shown(activity) instanceof CreateFragment);
    }

    /**
     * Both tap and the fit check use the canvas camera, so this also waits until the camera
     * exists, not only until the fragment is shown.
     */
    static DrawingFragment shownDrawing(MainActivity activity) {
        Await.until(() -> CreateTab.shown(activity) instanceof DrawingFragment
                && ((CustomColoringView) activity.findViewById(R.id.custom_coloring_view)).getCamera() != null);
        return (DrawingFragment) CreateTab.shown(activity);
    }

    /** A short tap on the cell at row, column of the 100 x 100 grid. */
    static void tap(CustomColoringView canvas, int row, int column) {
        // Grid coordinates are shifted by the canvas's start row and column plus one before
        // conversion. For example, with startColumn 30, column 41 becomes canvasToScreenX(12).
        float x = canvas.canvasToScreenX(column - canvas.getStartColumn() + 1);
        float y = canvas.canvasToScreenY(row - canvas.getStartRow() + 1);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point make a short tap. The 100 ms idle lets the
        // view handle it before the next tap.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        CreateTab.idle(100);
    }
}
