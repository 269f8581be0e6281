/*
 * Clears the adapter's selected item whenever a scroll-state change finds a different first
 * visible item. An IntRef shared with its creator remembers the last first position.
 */
package app.coloring.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.template.UsedTemplatesAdapter;
import kotlin.jvm.internal.Ref;

public final class ScrollPageListener extends RecyclerView.OnScrollListener {
    public final GridLayoutManager layoutManager;
    public final Ref.IntRef lastPositionRef;
    public final UsedTemplatesAdapter selectionHandler;

    public ScrollPageListener(GridLayoutManager layoutManager, Ref.IntRef lastPositionRef, UsedTemplatesAdapter selectionHandler) {
        this.layoutManager = layoutManager;
        this.lastPositionRef = lastPositionRef;
        this.selectionHandler = selectionHandler;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int position = layoutManager.findFirstVisibleItemPosition();
        // Example: the stored position is 0 and is now 4, and selectedPosition 7 becomes -1, so
        // item 7 is rebound without its selection. An unchanged first item leaves the selection
        // alone.
        if (position != lastPositionRef.element) {
            int lastPosition = selectionHandler.selectedPosition;
            selectionHandler.selectedPosition = -1;
            selectionHandler.notifyItemChanged(lastPosition);
        }
        // Stored on every call, so the next comparison is against this state change.
        lastPositionRef.element = position;
    }
}
