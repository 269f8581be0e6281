/*
 * When invoked, passes its story to the adapter's onStoryClick callback and returns Unit; the
 * callback is fetched at call time, so whichever one is set then is used.
 */
package app.template;

import app.template.model.Story;

public final class StoryClickAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final StoryAdapter adapter;
    public final Story story;

    public StoryClickAction(StoryAdapter storyAdapter, Story story) {
        super(0);
        this.adapter = storyAdapter;
        this.story = story;
    }

    @Override
    public kotlin.Unit invoke() {
        this.adapter.getOnStoryClick().invoke(this.story);
        return kotlin.Unit.INSTANCE;
    }
}
