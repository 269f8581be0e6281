package app.coloring.ui;

import com.renlenex.coloring.fragment.ColoringFragment;

/**
 * The palette's active number: the screen shows how many of its cells are left.
 */
public final class ColoringFragmentHolderB implements ColorsPreviewFragment.ColorCountListener {
    public final ColoringFragment fragment;

    public ColoringFragmentHolderB(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }

    @Override
    public void applyColorCount(int number) {
        this.fragment.updateColorCountPreview(number);
    }
}
