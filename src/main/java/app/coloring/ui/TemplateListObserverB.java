/*
 * Same handling as TemplateListObserverA, but posts TemplateScrollTaskB. A null or empty list
 * shows the host's empty state; a non-empty one is submitted to the adapter before the task is
 * queued on the recycler view. If the recycler view is missing, no task runs and showTemplates is
 * not called here.
 */
package app.coloring.ui;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.template.UsedTemplatesAdapter;

public final class TemplateListObserverB implements Observer {
    public final UsedTemplatesAdapter adapter;
    public final TemplatesFragment host;

    public TemplateListObserverB(UsedTemplatesAdapter templateAdapter3, TemplatesFragment templatesFragment) {
        this.adapter = templateAdapter3;
        this.host = templatesFragment;
    }

    @Override
    public void onChanged(Object obj) {
        PagedList templates = (PagedList) obj;
        if (templates == null || templates.isEmpty()) {
            TemplatesFragment.showEmptyTemplates(this.host);
            return;
        }
        this.adapter.submitList(templates);
        RecyclerView recyclerView = (RecyclerView) this.host.findViewCached(ViewIds.template_rec_view);
        if (recyclerView != null) {
            // The posted task reads the host through this observer, so it sees the host's saved
            // position as it is when the task runs.
            recyclerView.post(new TemplateScrollTaskB(this));
        }
    }
}
