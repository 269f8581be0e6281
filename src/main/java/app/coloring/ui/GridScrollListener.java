/*
 * On each scroll state change, compares the grid's first visible position with the value held in a
 * shared IntRef. If the position moved, the adapter's selection is dropped.
 */
package app.coloring.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.template.UsedStoryAdapter;
import kotlin.jvm.internal.Ref;

public final class GridScrollListener extends RecyclerView.OnScrollListener {
    public final GridLayoutManager manager;
    public final Ref.IntRef state;
    public final UsedStoryAdapter adapter;

    public GridScrollListener(GridLayoutManager gridLayoutManager, Ref.IntRef lastPosition, UsedStoryAdapter usedStoryAdapter) {
        super();
        this.manager = gridLayoutManager;
        this.state = lastPosition;
        this.adapter = usedStoryAdapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // Clears the selected item once the grid has scrolled to another position.
        int newState = this.manager.findFirstVisibleItemPosition();
        if (newState != this.state.element) {
            UsedStoryAdapter usedStoryAdapter = this.adapter;
            // The old index is saved before -1 is written, so notifyItemChanged redraws the item
            // that lost its selection. For example, with item 3 selected, if the first visible
            // position moves from 0 to 2, item 3 is redrawn.
            i = usedStoryAdapter.selectedPosition;
            usedStoryAdapter.selectedPosition = -1;
            usedStoryAdapter.notifyItemChanged(i);
        }
        // The position is stored on every call, so the next comparison is against the latest first
        // visible position.
        this.state.element = newState;
    }
}
