/*
 * Scrolls the template list so that the item at index getColumnCount() is brought into view.
 */
package app.coloring.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;

public final class TemplateScrollRunnable implements Runnable {
    public final UserProjectsFragment templateFragment;

    public TemplateScrollRunnable(UserProjectsFragment templateFragment) {
        this.templateFragment = templateFragment;
    }

    @Override
    public final void run() {
        RecyclerView recView = (RecyclerView) templateFragment.findCachedView(ViewIds.template_rec_view);
        RecyclerView.LayoutManager layoutManager = null;
        if (recView != null) {
            layoutManager = recView.getLayoutManager();
        }
        // GridLayoutManager extends LinearLayoutManager, so grid layouts pass this check. With no
        // recycler, or with another manager type, the run does nothing.
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPosition(templateFragment.getColumnCount());
        }
    }
}
