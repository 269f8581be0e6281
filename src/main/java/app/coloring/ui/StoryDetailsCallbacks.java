/*
 * StoryTemplateListener that pairs the story details fragment with one story. Its only member code
 * is the constructor that stores both.
 */
package app.coloring.ui;

import app.template.StoryTemplateAdapter;
import app.template.model.Story;

import com.renlenex.coloring.fragment.StoryDetailsFragment;

public final class StoryDetailsCallbacks implements StoryTemplateAdapter.StoryTemplateListener {
    public final StoryDetailsFragment fragment;
    public final Story story;

    public StoryDetailsCallbacks(StoryDetailsFragment storyDetailsFragment, Story story) {
        this.fragment = storyDetailsFragment;
        this.story = story;
    }
}
