/*
 * Draws one cell on a new drawing, waits for its history file to be written, then opens the resize
 * screen twice. touch takes coordinates in grid pixels and maps them through the view's camera, so
 * events hit the intended cells whatever the zoom. The first drag shrinks the window to 3 × 35,
 * and apply writes that into the drawing's parameters, its view and both saved files. The second
 * drag is abandoned with back, and the drawing keeps the applied window.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.coloring.analytics.CommonUtils;
import app.coloring.gesture.ZoomMatrix;
import app.template.model.UserProject;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.DrawingFragment;
import com.renlenex.coloring.fragment.ResizeFragment;
import com.renlenex.coloring.view.CustomColoringView;
import com.renlenex.coloring.view.ResizeView;
import testing.Await;

/** Resize: a handle moves the drawing's window cell by cell down to three; apply keeps the new window, back the old. */
@RunWith(RobolectricTestRunner.class)
public class ResizeTest {
    @Test
    public void handlesSnapToCellsApplyRewritesTheWindowBackKeepsIt() throws Exception {
        CreateTab.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = CreateTab.open();
        CreateTab.tap(activity.findViewById(R.id.drawing_btn));
        DrawingFragment drawing = DrawingTest.shownDrawing(activity);
        // Picks the fourth colour so that the tap below fills a cell and the history file gets
        // content.
        drawing.colorsPreviewFragment.getColorViews().get(3).performClick();
        DrawingTest.tap(activity.findViewById(R.id.custom_coloring_view), 40, 40);
        UserProject project = drawing.userProject;
        // Resize opens only once the history is written, because apply rewrites that file.
        Await.until(() -> new File(project.historyPath).length() > 0);

        // The 30 x 30 window at row and column 35: its bottom right handle goes 5 cells right, then up a cell at a
        // time until three rows are left.
        ResizeView view = openResize(activity);
        assertEquals("30 × 30", ((TextView) activity.findViewById(R.id.size_preview)).getText().toString());
        // Cell size in grid pixels: every coordinate below is a cell count times this.
        int grid = view.getGridSize();
        long now = SystemClock.uptimeMillis();
        // 65 is the bottom right corner: the start at 35 plus 30 cells.
        touch(view, now, MotionEvent.ACTION_DOWN, 65 * grid, 65 * grid);
        // A move of a cell and a half takes one cell: the rest is dropped.
        touch(view, now, MotionEvent.ACTION_MOVE, 70.5f * grid, 65 * grid);
        // Thirty moves up of 1.5 cells each would take thirty rows off, but the window stops at
        // three rows, so the height goes from 30 to 3 rather than to 0.
        for (int step = 1; step <= 30; step++) touch(view, now, MotionEvent.ACTION_MOVE, 70.5f * grid, (65 - 1.5f * step) * grid);
        // Lifting far past where the height stopped leaves it at three.
        touch(view, now, MotionEvent.ACTION_UP, 70.5f * grid, 20 * grid);
        assertEquals("3 × 35", ((TextView) activity.findViewById(R.id.size_preview)).getText().toString());

        activity.findViewById(R.id.btn_apply).performClick();
        drawing = DrawingTest.shownDrawing(activity);
        // x holds the width and y the height: only the bottom right corner moved, so the start
        // stays at 35.
        assertEquals(35, drawing.canvasParams.x);
        assertEquals(3, drawing.canvasParams.y);
        assertEquals(35, ((CustomColoringView) activity.findViewById(R.id.custom_coloring_view)).getStartRow());
        // Apply rewrites the history file's width and the canvas parameter file's height.
        assertEquals(35, new JSONObject(CommonUtils.Helpers.readFileText(new File(project.historyPath))).getInt("canvas_width"));
        assertEquals(3, new JSONObject(CommonUtils.Helpers.readFileText(new File(project.canvasParamPath))).getInt("canvas_height"));

        // Moved, then back: the drawing keeps its window.
        view = openResize(activity);
        // 35 by 35 is now the top left corner of the applied window.
        touch(view, now, MotionEvent.ACTION_DOWN, 35 * grid, 35 * grid);
        for (int step = 1; step <= 5; step++) touch(view, now, MotionEvent.ACTION_MOVE, (35 - 1.5f * step) * grid, (35 - 1.5f * step) * grid);
        // Five steps up and left, each taking one cell, add five each way: 3 + 5 rows and 35 + 5
        // columns.
        assertEquals("8 × 40", ((TextView) activity.findViewById(R.id.size_preview)).getText().toString());
        activity.findViewById(R.id.btn_back).performClick();
        drawing = DrawingTest.shownDrawing(activity);
        assertEquals(35, drawing.canvasParams.x);
        assertEquals(3, drawing.canvasParams.y);
        // Back discards the pending window, leaving the applied start and size.
        assertEquals(35, drawing.startColumn);
        assertTrue(drawing.drawingItemModels[40][40].isEnabled);
    }

    private static ResizeView openResize(MainActivity activity) {
        activity.findViewById(R.id.btn_resize).performClick();
        // Also waits for the camera, since touch reads it to place events.
        Await.until(() -> CreateTab.shown(activity) instanceof ResizeFragment && ((ResizeView) activity.findViewById(R.id.resize_view)).getCamera() != null);
        return activity.findViewById(R.id.resize_view);
    }

    /** A finger at a point of the resize grid, in the grid's own pixels. */
    private static void touch(ResizeView view, long down, int action, float x, float y) {
        // Maps grid pixels to view pixels: the point at translateX, translateY sits at the view's
        // centre, and offsets from it are multiplied by scale.
        ZoomMatrix camera = view.getCamera();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, action, camera.viewWidth / 2 + (x - camera.translateX) * camera.scale,
                camera.viewHeight / 2 + (y - camera.translateY) * camera.scale, 0));
    }
}
