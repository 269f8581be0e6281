/*
 * Passes each observed progress value both to the coloring screen's progress bar and to the
 * coloring view's filled-item count for the bomb.
 */
package app.coloring.ui;

import androidx.lifecycle.Observer;

import android.widget.ProgressBar;

import app.ViewIds;

import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;

public final class ColoringProgressObserver<T> implements Observer<T> {
    public final ColoringFragment fragment;

    public ColoringProgressObserver(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The value must be a non-null Integer; a null value fails at intValue().
        Integer it = (Integer) obj;
        ProgressBar progress_bar = (ProgressBar) this.fragment.findCachedView(ViewIds.progress_bar);
        progress_bar.setProgress(it.intValue());
        ((ColoringView) this.fragment.findCachedView(ViewIds.coloring_view)).setFilledItemsCountForBomb(it);
    }
}
