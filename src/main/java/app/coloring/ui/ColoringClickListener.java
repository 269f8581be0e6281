/*
 * Opens the coloring fragment's mode settings on every click of the view it is attached to,
 * through a static call that takes the fragment.
 */
package app.coloring.ui;

import android.view.View;

import com.renlenex.coloring.fragment.ColoringFragment;

public final class ColoringClickListener implements View.OnClickListener {
    public final ColoringFragment fragment;

    public final void onClick(View it) {
        ColoringFragment.openModeSettings(this.fragment);
    }

    public ColoringClickListener(ColoringFragment fragment) {
        this.fragment = fragment;
    }
}
