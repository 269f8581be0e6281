package app.coloring.ui;

import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;

import app.ViewIds;

/**
 * A long press on a swatch: the coloring view shows where that number's cells are.
 */
public final class ColoringFragmentHolderA implements ColorsPreviewFragment.ColorLongClickListener {
    public final ColoringFragment fragment;

    public ColoringFragmentHolderA(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }

    @Override
    public void onColorLongClick(int number) {
        ((ColoringView) this.fragment.findCachedView(ViewIds.coloring_view)).startIndicateAnimation(number);
    }
}
