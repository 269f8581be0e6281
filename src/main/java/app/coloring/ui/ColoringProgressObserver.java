package app.coloring.ui;

import android.widget.ProgressBar;

import app.ViewIds;

import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;

public final class ColoringProgressObserver<T> implements p.p.x_2 {
    public final ColoringFragment fragment;

    public ColoringProgressObserver(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }

    @Override
    public void a(Object obj) {
        Integer it = (Integer) obj;
        ProgressBar progress_bar = (ProgressBar) this.fragment.findCachedView(ViewIds.progress_bar);
        // One count drives both the progress bar and the bomb fill count. A null value fails on
        // unboxing, and neither view is null-checked.
        progress_bar.setProgress(it.intValue());
        ((ColoringView) this.fragment.findCachedView(ViewIds.coloring_view)).setFilledItemsCountForBomb(it);
    }
}
