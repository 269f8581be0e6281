/*
 * Applies a palette tap to the drawing canvas. The eraser switches the canvas to erase mode. Any
 * other mode fills with the tapped number's primary color, highlights that number's group and
 * stores it as the fragment's active number. Each path logs its tool name through the view model.
 */
package app.coloring.ui;

import app.coloring.palette.ColorView;
import app.template.model.ColorPair;

import com.renlenex.coloring.fragment.DrawingFragment;
import com.renlenex.coloring.view.CustomColoringView;

public final class ToolSelectListener implements ColorsPreviewFragment.ColorClickListener {
    public final DrawingFragment drawingFragment;

    @Override
    public void onColorClick(int position, ColorView.Mode mode) {
        if (mode == ColorView.Mode.ERASER) {
            ((CustomColoringView)this.drawingFragment.findCachedView(app.ViewIds.custom_coloring_view)).setMode(CustomColoringView.DrawMode.ERASE);
            this.drawingFragment.getViewModel().updateTemplateName("eraser");
        } else {
            ((CustomColoringView)this.drawingFragment.findCachedView(app.ViewIds.custom_coloring_view)).setMode(CustomColoringView.DrawMode.FILL);
            CustomColoringView selectedCanvas = (CustomColoringView) this.drawingFragment.findCachedView(app.ViewIds.custom_coloring_view);

            ColorPair selectedColor = this.drawingFragment.colorMap.get(position);
            // A position missing from colorMap passes -1 as the color, yet its group is still
            // selected.
            int fillColor = selectedColor != null ? selectedColor.primaryColor : -1;

            selectedCanvas.setFillStyle(fillColor, position);

            ((CustomColoringView)this.drawingFragment.findCachedView(app.ViewIds.custom_coloring_view)).selectGroup(position);
            // activeNumber is set only in fill mode, so choosing the eraser leaves the last number
            // in place.
            this.drawingFragment.activeNumber = position;
            this.drawingFragment.getViewModel().updateTemplateName("color_select");
        }
    }

    public ToolSelectListener(DrawingFragment drawingFragment) {
        this.drawingFragment = drawingFragment;
    }
}
