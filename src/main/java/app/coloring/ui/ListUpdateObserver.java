/*
 * Receives each paged list of used stories. A non-empty list is submitted to the adapter and the
 * fragment shows its stories. A null or empty list leaves the adapter untouched and shows the
 * empty state instead.
 */
package app.coloring.ui;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import app.template.UsedStoryAdapter;

public final class ListUpdateObserver<T> implements Observer {
    public final UsedStoryAdapter adapter;
    public final UsedStoriesFragment host;

    public void onChanged(Object t) {
        PagedList storyShorts = (PagedList)t;
        if (storyShorts != null) {
            if (!storyShorts.isEmpty()) {
                adapter.submitList(storyShorts);
                UsedStoriesFragment.showStories(this.host);
                return;
            }
        }

        UsedStoriesFragment.showEmptyState(this.host);
    }

    public ListUpdateObserver(UsedStoryAdapter adapter, UsedStoriesFragment host) {
        this.adapter = adapter;
        this.host = host;
    }
}
