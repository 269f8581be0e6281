/*
 * Click listener that sends any tap on its view to ColoringFragment's static onBombClick, passing
 * along the fragment it holds.
 */
package app.coloring.ui;

import android.view.View;

import com.renlenex.coloring.fragment.ColoringFragment;

public final class ColoringRefreshClickListener implements View.OnClickListener {
    public final ColoringFragment fragment;

    public ColoringRefreshClickListener(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }

    @Override
    public final void onClick(View view) {
        ColoringFragment.onBombClick(this.fragment);
    }
}
