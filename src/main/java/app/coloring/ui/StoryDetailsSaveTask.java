/*
 * Unlocks every locked story in one batch. Each item is copied, locked copies are unlocked and
 * collected, and the collected list goes to the view model in a single update.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.StoryDetailsFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.template.model.StoryTemplate;

public final class StoryDetailsSaveTask implements Runnable {
    public final StoryDetailsFragment fragment;
    public final List items;

    @Override
    public final void run() {
        // Saves unlocked copies of every locked story.
        ArrayList<StoryTemplate> arrayList = new ArrayList<>();
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            StoryTemplate copy = StoryTemplate.copy$default((StoryTemplate) iterator.next(), null, null, null, 0, false, false,
                    false, false, false, 511);
            // Stories that are already unlocked are left out. If none are locked, the update still
            // runs with an empty list.
            if (copy.isLocked) {
                copy.isLocked = false;
                arrayList.add(copy);
            }
        }
        this.fragment.getViewModel().updateStoryTemplates(arrayList);
    }

    public StoryDetailsSaveTask(StoryDetailsFragment storyDetailsFragment, List list) {
        this.fragment = storyDetailsFragment;
        this.items = list;
    }
}
