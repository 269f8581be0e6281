/*
 * Adapts a UsedStoriesFragment into UsedStoryAdapter's story tap listener type and holds only that
 * fragment.
 */
package app.coloring.ui;

import app.template.UsedStoryAdapter;

public final class HostWrapper implements UsedStoryAdapter.StoryTapListener {
    public final UsedStoriesFragment host;
    public HostWrapper(UsedStoriesFragment host){
        this.host=host;
    }
}
