package unnamed;

import android.view.ViewGroup;

import app.coloring.core.adapter.TemplateListAdapter;
import app.coloring.ui.TemplateLibraryFragment;

import java.util.List;

import p.p.x_2;

/**
 * Feeds a template list into the adapter. Both kinds do exactly the same work.
 */
public final class ListObserver<T> implements x_2 {
    // Selects which list this observer was registered for
    public final int kind;
    public final Object adapter;
    public final Object container;

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                TemplateListAdapter templateAdapter = (TemplateListAdapter) this.adapter;
                s.u.c.i.a(list, "list");
                // Items are set before the layout animation is scheduled, so the animation runs
                // over the new list on the next layout.
                templateAdapter.setItems(list);
                ViewGroup listContainer = TemplateLibraryFragment.getListContainer((TemplateLibraryFragment) this.container);
                // A missing container skips the animation, but the items are still updated.
                if (listContainer != null) {
                    listContainer.scheduleLayoutAnimation();
                    return;
                }
                return;
            case 1:
                List otherList = (List) obj;
                TemplateListAdapter otherTemplateAdapter = (TemplateListAdapter) this.adapter;
                s.u.c.i.a(otherList, "list");
                otherTemplateAdapter.setItems(otherList);
                ViewGroup otherListContainer = TemplateLibraryFragment.getListContainer((TemplateLibraryFragment) this.container);
                if (otherListContainer != null) {
                    otherListContainer.scheduleLayoutAnimation();
                    return;
                }
                return;
            // Any other kind throws NullPointerException.
            default:
                throw null;
        }
    }

    public ListObserver(int kind, Object adapter, Object container) {
        this.kind = kind;
        this.adapter = adapter;
        this.container = container;
    }
}
