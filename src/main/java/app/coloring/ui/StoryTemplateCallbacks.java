/*
 * Story-delete listener that keeps the used stories fragment as parent, and
 * DeleteTemplatesClickListener reaches the view model through that parent.
 */
package app.coloring.ui;

import app.template.UsedStoryAdapter;

public final class StoryTemplateCallbacks implements UsedStoryAdapter.StoryDeleteListener {
    public final UsedStoriesFragment parent;

    public StoryTemplateCallbacks(UsedStoriesFragment usedStoriesFragment) {
        this.parent = usedStoriesFragment;
    }
}
