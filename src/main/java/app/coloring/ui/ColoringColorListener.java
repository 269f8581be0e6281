/*
 * Forwards colors-preview changes to the coloring fragment: a palette change marks its history
 * dirty and rebuilds the coloring view's cache, and a filled-color change recolors the active
 * number.
 */
package app.coloring.ui;

import app.ViewIds;

import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;

public final class ColoringColorListener implements ColorsPreviewFragment.ColorChangeListener {
    public final ColoringFragment fragment;

    public ColoringColorListener(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }

    @Override
    public void onColorChanged(int i, int i2) {
        ColoringFragment coloringFragment = this.fragment;
        // The color arguments are ignored. The flag is set before the view refresh.
        coloringFragment.historyDirty = true;
        ((ColoringView) coloringFragment.findCachedView(ViewIds.coloring_view)).refreshCache();
    }

    /**
     * The first argument becomes the color of the fragment's activeNumber, read at call time; the
     * second is ignored.
     */
    @Override
    public void onFilledColorChanged(int i, int i2) {
        ((ColoringView) this.fragment.findCachedView(ViewIds.coloring_view)).setNumberColor(i, this.fragment.activeNumber);
    }
}
