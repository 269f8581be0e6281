/*
 * Handles a palette color click on the coloring screen. It makes the clicked number active,
 * refreshes its count preview, has the coloring view collect that number's items and clears the
 * bomb state.
 */
package app.coloring.ui;

import app.ViewIds;
import app.coloring.palette.ColorView;
import app.coloring.viewmodel.AudioViewModel;

import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;

import java.util.Map;

public final class ColorSelectListener implements ColorsPreviewFragment.ColorClickListener {
    public final ColoringFragment fragment;

    public ColorSelectListener(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }

    @Override
    public void onColorClick(int number, ColorView.Mode mode) {
        // The comparison runs before activeNumber is assigned, so tapping the color that is
        // already active logs nothing. Only a change, for example from 2 to 5, is logged.
        if (this.fragment.activeNumber != number) {
            this.fragment.getViewModel().logScreenAction("color_select", (Map) null);
        }
        this.fragment.activeNumber = number;
        this.fragment.updateColorCountPreview(number);
        ((ColoringView) this.fragment.findCachedView(ViewIds.coloring_view)).collectNumberItems(number);
        this.fragment.clearBombState(true);
    }
}
