package app.template;

import androidx.navigation.NavController;

import app.coloring.ui.StoryTapCallback;
import app.template.model.Story;

import com.renlenex.coloring.R;

public final class StoryDetailsNavAction extends s.u.c.j implements s.u.b.a {
    public final UsedStoryAdapter adapter;
    public final Story story;
    public final int position;

    public StoryDetailsNavAction(UsedStoryAdapter usedStoryAdapter, Story story, int i) {
        super(0);
        this.adapter = usedStoryAdapter;
        this.story = story;
        this.position = i;
    }

    @Override
    public Object b() {
        // Without a listener nothing happens, and a set listener must be a StoryTapCallback.
        UsedStoryAdapter.StoryTapListener storyTapListener = this.adapter.tapListener;
        if (storyTapListener != null) {
            Story story = this.story;
            NavController navController = ((StoryTapCallback) storyTapListener).fragment.getNavController();
            if (navController != null) {
                // Only the story name is passed to the details screen.
                navController.a(R.id.action_global_storyDetailsFragment, p.a.d.a(new s.h_2[]{new s.h_2("story_name", story.name)}), null);
            }
        }
        return s.o.a;
    }
}
