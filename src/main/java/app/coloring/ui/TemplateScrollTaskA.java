/*
 * Runs after TemplateListObserverA posts it. It fetches the template recycler view again, scrolls
 * it to the host's saved position when its layout manager is a LinearLayoutManager
 * (GridLayoutManager included), and then calls showTemplates whatever the scroll outcome.
 */
package app.coloring.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;

public final class TemplateScrollTaskA implements Runnable {
    public final TemplateListObserverA observer;

    public TemplateScrollTaskA(TemplateListObserverA templateListObserverA) {
        this.observer = templateListObserverA;
    }

    @Override
    public final void run() {
        RecyclerView.LayoutManager layoutManager;
        RecyclerView recyclerView = (RecyclerView) this.observer.host.findViewCached(ViewIds.template_rec_view);
        if (recyclerView != null) {
            layoutManager = recyclerView.getLayoutManager();
        } else {
            layoutManager = null;
        }
        // instanceof is false for null, so a missing view or layout manager just skips the scroll.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (!(layoutManager instanceof LinearLayoutManager) ? null : layoutManager);
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPosition(this.observer.host.getSavedPosition());
        }
        TemplatesFragment.showTemplates(this.observer.host);
    }
}
