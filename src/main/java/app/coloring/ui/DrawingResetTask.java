/*
 * Resets a drawing's colors when the color panel asks for a restore. It empties the in-memory
 * color map, deletes the project's colors file, reloads the map and replays each group's color
 * into the coloring view. It then pushes the map to the color panel, syncs history and redraws.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.DrawingFragment;
import com.renlenex.coloring.view.CustomColoringView;

import java.io.File;

import app.ViewIds;
import app.template.model.ColorPair;
import app.template.model.UserProject;
import kotlin.jvm.internal.Intrinsics;

public final class DrawingResetTask implements ColorsPreviewFragment.RestoreListener {
    public final DrawingFragment fragment;

    @Override
    public void onRestore() {
        DrawingFragment drawingFragment = fragment;
        drawingFragment.colorMap.clear();
        UserProject userProject;
        // The file is removed before loadColorMap runs on the next line, so the reload happens
        // with no colors file on disk.
        new File((userProject = drawingFragment.userProject) != null ? userProject.colorsPath : null).delete();
        drawingFragment.colorMap = drawingFragment.loadColorMap();
        int size = drawingFragment.colorMap.size();
        // Groups are visited by id from 1 to the map size, and each is selected before its color
        // is set. With 3 entries, groups 1, 2 and 3 are set; an empty map skips the loop, and an
        // id missing from the map gets -1.
        int i = 1;
        if (1 <= size) {
            while (true) {
                ((CustomColoringView) drawingFragment.findCachedView(ViewIds.custom_coloring_view)).selectGroup(i);
                CustomColoringView customColoringView = (CustomColoringView) drawingFragment.findCachedView(ViewIds.custom_coloring_view);
                ColorPair colorPair = drawingFragment.colorMap.get(i);
                customColoringView.setSelectionColor(colorPair != null ? colorPair.primaryColor : -1);
                if (i == size) {
                    break;
                }
                i++;
            }
        }
        ColorsPreviewFragment colorsPreviewFragment = drawingFragment.colorsPreviewFragment;
        if (colorsPreviewFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorsPreviewFragment");
            throw null;
        }
        colorsPreviewFragment.setColorsById(drawingFragment.colorMap);
        drawingFragment.syncHistoryColors();
        ((CustomColoringView) drawingFragment.findCachedView(ViewIds.custom_coloring_view)).redrawCache();
        // The flag is cleared last, after the view, panel and history all hold the reloaded
        // colors.
        drawingFragment.historyDirty = false;
    }

    public DrawingResetTask(DrawingFragment drawingFragment) {
        this.fragment = drawingFragment;
    }
}
