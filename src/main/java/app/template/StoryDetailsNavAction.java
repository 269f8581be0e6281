/*
 * Opens the story details screen for one story and passes the story's name under "story_name". The
 * adapter's tap listener is fetched each time the action runs, and it is cast to HostWrapper to
 * reach a host with a NavController. A null NavController skips the navigation.
 */
package app.template;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;

import app.coloring.ui.HostWrapper;
import app.template.model.Story;

import com.renlenex.coloring.R;

public final class StoryDetailsNavAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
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
    public kotlin.Unit invoke() {
        // Without a listener nothing happens, and a set listener must be a HostWrapper.
        UsedStoryAdapter.StoryTapListener storyTapListener = this.adapter.getTapListener();
        if (storyTapListener != null) {
            Story story = this.story;
            NavController navController = ((HostWrapper) storyTapListener).host.getNavController();
            if (navController != null) {
                navController.navigate(R.id.action_global_storyDetailsFragment, BundleKt.bundleOf(new kotlin.Pair[]{new kotlin.Pair("story_name", story.name)}), null);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
