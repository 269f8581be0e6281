package app.coloring.ui;

import app.template.StoryAdapter;

import java.util.List;

/**
 * Pushes each new story list into the adapter as item-level changes.
 */
public final class ColoringListObserver<T> implements p.p.x_2 {
    public final StoryAdapter adapter;

    @Override
    public void a(Object o) {
        List it = (List) o;

        StoryAdapter adapter = this.adapter;
        s.u.c.i.a(it, "it");
        StoryAdapter.StoryDiffCallback diffCallback = new StoryAdapter.StoryDiffCallback(it, adapter.stories);
        p.u.d.k.c diffResult = p.u.d.k.a(diffCallback);
        s.u.c.i.a(diffResult, "DiffUtil.calculateDiff(diffCallback)");
        // The diff was computed against the old list. The new list must be in place before the
        // updates are dispatched.
        adapter.stories = it;
        diffResult.a(adapter);
    }

    public ColoringListObserver(StoryAdapter adapter) {
        this.adapter = adapter;
    }
}
