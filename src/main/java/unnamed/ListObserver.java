/*
 * Passes each delivered template list to a LibraryTemplateAdapter, then replays the layout
 * animation on the fragment's list view. Both kinds run the same steps, and kind only records
 * which registration created the instance. adapter and container are stored as Object and cast on
 * every change, so they must be a LibraryTemplateAdapter and a TemplateLibraryFragment.
 */
package unnamed;

import android.view.ViewGroup;

import app.template.LibraryTemplateAdapter;
import app.coloring.ui.TemplateLibraryFragment;

import java.util.List;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class ListObserver<T> implements Observer {
    // Selects which list this observer was registered for
    public final int kind;
    public final Object adapter;
    public final Object container;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                LibraryTemplateAdapter templateAdapter = (LibraryTemplateAdapter) this.adapter;
                // A null list fails here, before the adapter is touched.
                Intrinsics.checkNotNullExpressionValue(list, "list");
                templateAdapter.updateTemplates(list);
                // The animation is scheduled after the adapter update so that the new rows animate
                // in. When the view is null, the update still stands but no animation runs.
                ViewGroup listContainer = TemplateLibraryFragment.getRecyclerView((TemplateLibraryFragment) this.container);
                if (listContainer != null) {
                    listContainer.scheduleLayoutAnimation();
                    return;
                }
                return;
            case 1:
                List otherList = (List) obj;
                LibraryTemplateAdapter otherTemplateAdapter = (LibraryTemplateAdapter) this.adapter;
                Intrinsics.checkNotNullExpressionValue(otherList, "list");
                otherTemplateAdapter.updateTemplates(otherList);
                ViewGroup otherListContainer = TemplateLibraryFragment.getRecyclerView((TemplateLibraryFragment) this.container);
                if (otherListContainer != null) {
                    otherListContainer.scheduleLayoutAnimation();
                    return;
                }
                return;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public ListObserver(int kind, Object adapter, Object container) {
        this.kind = kind;
        this.adapter = adapter;
        this.container = container;
    }
}
