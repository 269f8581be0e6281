/*
 * Applies each new story list from LiveData to the StoryAdapter by diffing it against the
 * adapter's current list and dispatching only the changes.
 */
package app.coloring.ui;

import app.template.StoryAdapter;

import java.util.List;

public final class ColoringListObserver<T> implements androidx.lifecycle.Observer {
    public final StoryAdapter adapter;

    @Override
    public void onChanged(Object o) {
        List it = (List) o;

        StoryAdapter adapter = this.adapter;
        // A null list throws here, before the adapter is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        StoryAdapter.StoryDiffCallback diffCallback = new StoryAdapter.StoryDiffCallback(adapter.stories, it);
        androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(diffCallback);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(diffResult, "DiffUtil.calculateDiff(diffCallback)");
        // The diff was computed against the old list, and the list must be swapped before
        // dispatching so that the adapter binds rows from the new data.
        adapter.stories = it;
        diffResult.dispatchUpdatesTo(adapter);
    }

    public ColoringListObserver(StoryAdapter adapter) {
        this.adapter = adapter;
    }
}
