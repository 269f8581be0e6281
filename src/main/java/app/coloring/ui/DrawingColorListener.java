/*
 * Connects color changes from the color preview panel to the drawing screen. A plain color change
 * only marks the drawing history dirty. A filled color change passes both values to the coloring
 * view as its fill style and makes the first one the selection color.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.DrawingFragment;
import com.renlenex.coloring.view.CustomColoringView;

import app.ViewIds;

public final class DrawingColorListener implements ColorsPreviewFragment.ColorChangeListener {
    public final DrawingFragment fragment;

    @Override
    public void onColorChanged(int i, int i2) {
        this.fragment.historyDirty = true;
    }

    public DrawingColorListener(DrawingFragment drawingFragment) {
        this.fragment = drawingFragment;
    }

    @Override
    public void onFilledColorChanged(int i, int i2) {
        ((CustomColoringView) this.fragment.findCachedView(ViewIds.custom_coloring_view)).setFillStyle(i, i2);
        ((CustomColoringView) this.fragment.findCachedView(ViewIds.custom_coloring_view)).setSelectionColor(i);
    }
}
