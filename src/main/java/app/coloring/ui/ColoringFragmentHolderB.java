package app.coloring.ui;

import com.renlenex.coloring.fragment.ColoringFragment;

/**
 * Holds the fragment only. This class adds no method bodies of its own.
 */
public final class ColoringFragmentHolderB implements ColorPickerFragment.PickerListener {
    public final ColoringFragment fragment;

    public ColoringFragmentHolderB(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }
}
