package app.coloring.ui;

import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;

/**
 * Holds the coloring fragment for the view's color-done callbacks.
 */
public final class ColoringViewListener implements ColoringView.ColorDoneListener {
    public final ColoringFragment fragment;

    public ColoringViewListener(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }
}
