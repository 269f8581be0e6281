/*
 * Handles clicks on the story details screen, chosen by kind. For kinds 0 and 1 it uses the Story
 * captured in item at construction, not the fragment's current story field. Kind 2 opens the
 * story's video preview, marks the story as visible and sends a "video_click" event.
 */
package unnamed;

import android.view.View;

import androidx.navigation.NavController;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.StoryDetailsFragment;

import app.template.model.Story;
import app.coloring.viewmodel.StoryDetailsViewModel;

import androidx.core.os.BundleKt;
import androidx.navigation.NavDestination;
import kotlin.Pair;

public final class StoryDetailsClickListener implements View.OnClickListener {
    // Selects which story details button this listener handles
    public final int kind;
    public final Object fragment;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StoryDetailsFragment.onStoryLoaded((StoryDetailsFragment) this.fragment, (Story) this.item);
                return;
            case 1:
                StoryDetailsFragment.onExportStory((StoryDetailsFragment) this.fragment, (Story) this.item);
                return;
            case 2:
                NavController navController = ((StoryDetailsFragment) this.fragment).getNavController();
                if (navController != null) {
                    NavDestination currentDestination = navController.getCurrentDestination();
                    // The code acts only while the controller's current destination is
                    // storyDetailsFragment; otherwise the click is ignored, including the flag,
                    // visibility update and event below.
                    if (currentDestination != null && currentDestination.getId() == R.id.storyDetailsFragment) {
                        ((StoryDetailsFragment) this.fragment).getViewModel().setVideoPreviewOpened(true);
                        NavController videoNavController = ((StoryDetailsFragment) this.fragment).getNavController();
                        if (videoNavController != null) {
                            // The video path comes from item, while the visibility update below
                            // uses the fragment's story field, which may be a different object or
                            // null.
                            Pair[] videoPairs = new Pair[]{new Pair("video_path", ((Story) this.item).videoPath)};
                            videoNavController.navigate(R.id.action_storyDetailsFragment_to_videoPreviewActivity, BundleKt.bundleOf(videoPairs), null, null);
                        }
                        StoryDetailsViewModel viewModel = ((StoryDetailsFragment) this.fragment).getViewModel();
                        Story story = ((StoryDetailsFragment) this.fragment).story;
                        // When the fragment has no story, a null name is passed.
                        viewModel.setStoryVisibility(story != null ? story.name : null, true);
                        StoryDetailsFragment.sendEvent((StoryDetailsFragment) this.fragment, "video_click");
                        return;
                    }
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public StoryDetailsClickListener(int kind, Object fragment, Object item) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
    }
}
