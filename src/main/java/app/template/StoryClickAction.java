package app.template;

import app.template.model.Story;

public final class StoryClickAction extends s.u.c.j implements s.u.b.a {
    public final StoryAdapter adapter;
    public final Story story;

    public StoryClickAction(StoryAdapter storyAdapter, Story story) {
        super(0);
        this.adapter = storyAdapter;
        this.story = story;
    }

    @Override
    public Object b() {
        // onStoryClick must be set, and it receives the story captured at bind time.
        this.adapter.onStoryClick.a(this.story);
        return s.o.a;
    }
}
