/*
 * Relays the coloring view's per-color and all-colors completion callbacks to the coloring
 * fragment's methods of the same names. It adds no logic of its own.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;

/**
 * The view's color-done callbacks on the coloring fragment.
 */
public final class ColoringViewListener implements ColoringView.ColorDoneListener {
    public final ColoringFragment fragment;

    public ColoringViewListener(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }

    @Override
    public void onColorDone(int number) {
        // The number is passed through exactly as the view reports it.
        this.fragment.onColorDone(number);
    }

    @Override
    public void onAllColorsDone() {
        this.fragment.onAllColorsDone();
    }
}
