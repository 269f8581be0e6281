package app.coloring.ui;

import com.renlenex.coloring.fragment.ColoringFragment;

/**
 * Holds the fragment only. This class adds no method bodies of its own.
 */
public final class ColoringFragmentHolderA implements ColorPickerFragment.ColorLongClickListener {
    public final ColoringFragment fragment;

    public ColoringFragmentHolderA(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }
}
