/*
 * Opens a story's detail screen when one is clicked, passing its name as story_name.
 */
package app.coloring.ui;

import androidx.navigation.NavController;

import app.template.model.Story;

import com.renlenex.coloring.fragment.StoriesFragment;

public final class StoryClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final StoriesFragment storiesFragment;

    @Override
    public Object invoke(Object value) {
        Story it = (Story)value;

        // Set before navigating, and still set when there is no nav controller.
        // ColoringBaseFragment.clearPendingPurchase resets success to null on a later pause unless
        // the current screen is subscription.
        storiesFragment.getBillingViewModel().setPurchaseSource("success");
        NavController navController = storiesFragment.getNavController();
        if (navController != null) {
            kotlin.Pair[] arguments = new kotlin.Pair[1];

            String storyName;
            storyName = it.name;

            arguments[0] = new kotlin.Pair<>("story_name", storyName);
            navController.navigate(com.renlenex.coloring.R.id.action_global_storyDetailsFragment, androidx.core.os.BundleKt.bundleOf(arguments), null);
        }

        return kotlin.Unit.INSTANCE;
    }

    public StoryClickHandler(StoriesFragment storiesFragment) {
        super(1);
        this.storiesFragment = storiesFragment;
    }
}
