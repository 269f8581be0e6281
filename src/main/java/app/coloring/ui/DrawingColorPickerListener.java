package app.coloring.ui;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.DrawingFragment;
import com.renlenex.coloring.view.CustomColoringView;

import app.ViewIds;

/**
 * Shifts the coloring view by the picker panel height over 250 ms whenever the picker opens or
 * closes.
 */
public final class DrawingColorPickerListener implements ColorsPreviewFragment.FitToScreenListener {
    public final DrawingFragment fragment;

    public DrawingColorPickerListener(DrawingFragment drawingFragment) {
        this.fragment = drawingFragment;
    }

    /**
     * The same distance is used both ways; the boolean takes it off the canvas's height on open and gives it back
     * on close.
     */
    @Override
    public void onPickerOpened() {
        ((CustomColoringView) this.fragment.findCachedView(ViewIds.custom_coloring_view))
                .fitCameraToView(250L, (int) this.fragment.getResources().getDimension(R.dimen.color_picker_panel_height), true);
    }

    @Override
    public void onPickerClosed() {
        ((CustomColoringView) this.fragment.findCachedView(ViewIds.custom_coloring_view))
                .fitCameraToView(250L, (int) this.fragment.getResources().getDimension(R.dimen.color_picker_panel_height), false);
    }
}
