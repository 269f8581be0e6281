/*
 * Re-fits the coloring view's camera whenever the color picker panel opens or closes. Both
 * callbacks pass 250, the panel height and a null last argument, and differ only in the boolean:
 * true on open, false on close.
 */
package app.coloring.ui;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;

import app.ViewIds;

public final class ColoringPanelListener implements ColorsPreviewFragment.FitToScreenListener {
    public final ColoringFragment fragment;

    public ColoringPanelListener(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }

    /**
     * getDimension yields pixels as a float, and the cast truncates, e.g. 180.6 becomes 180.
     */
    @Override
    public void onPickerClosed() {
        ((ColoringView) this.fragment.findCachedView(ViewIds.coloring_view)).fitCameraToView(250, (int) this.fragment.getResources().getDimension(R.dimen.color_picker_panel_height), false, null);
    }

    @Override
    public void onPickerOpened() {
        ((ColoringView) this.fragment.findCachedView(ViewIds.coloring_view)).fitCameraToView(250, (int) this.fragment.getResources().getDimension(R.dimen.color_picker_panel_height), true, null);
    }
}
