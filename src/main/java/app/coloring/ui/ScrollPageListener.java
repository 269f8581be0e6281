package app.coloring.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.template.TemplateAdapter3;

public final class ScrollPageListener extends RecyclerView.s_2 {
    public final GridLayoutManager layoutManager;
    public final s.u.c.p_2 lastPositionRef;
    public final TemplateAdapter3 selectionHandler;

    public ScrollPageListener(GridLayoutManager layoutManager, s.u.c.p_2 lastPositionRef, TemplateAdapter3 selectionHandler) {
        this.layoutManager = layoutManager;
        this.lastPositionRef = lastPositionRef;
        this.selectionHandler = selectionHandler;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        int position = layoutManager.Q();
        // On a position change, selectedPosition is set to -1 before deselectItem runs, so the
        // handler already sees no selection.
        if (position != lastPositionRef.e) {
            int lastPosition = selectionHandler.selectedPosition;
            selectionHandler.selectedPosition = -1;
            selectionHandler.deselectItem(lastPosition);
        }
        // Stored on every call, changed or not, so the next state change compares against it.
        lastPositionRef.e = position;
    }
}
