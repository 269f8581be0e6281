/*
 * Unlocks at most one story: the first locked one whose direct predecessor in the list is
 * completed.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.StoryDetailsFragment;

import java.util.List;

import app.template.model.StoryTemplate;

public final class StoryDetailsPublishTask implements Runnable {
    public final StoryDetailsFragment fragment;
    public final List items;

    @Override
    public final void run() {
        // Unlocks the first locked story that follows a completed one.
        int size = this.items.size();
        if (size >= 0) {
            int i = 0;
            while (true) {
                // Pairs are checked in order, (0,1), (1,2) and so on, stopping once i+1 reaches
                // the list size, so a list of 0 or 1 items checks nothing. For [completed, locked,
                // locked] only item 1 is unlocked.
                int i2 = i + 1;
                if (i2 >= this.items.size()) {
                    return;
                }
                // The change is made on a copy and handed to the view model, leaving the list item
                // itself unchanged.
                StoryTemplate copy = StoryTemplate.copy$default((StoryTemplate) this.items.get(i2), null, null, null, 0, false,
                        false, false, false, false, 511);
                if (((StoryTemplate) this.items.get(i)).isCompleted && copy.isLocked) {
                    copy.isLocked = false;
                    this.fragment.getViewModel().updateStoryTemplate(copy);
                    return;
                }
                if (i == size) {
                    break;
                }
                i = i2;
            }
            return;
        }
    }

    public StoryDetailsPublishTask(StoryDetailsFragment storyDetailsFragment, List list) {
        this.fragment = storyDetailsFragment;
        this.items = list;
    }
}
