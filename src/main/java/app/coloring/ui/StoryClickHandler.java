package app.coloring.ui;

import androidx.navigation.NavController;

import app.template.model.Story;

import com.renlenex.coloring.fragment.StoriesFragment;

/**
 * Opens story details for the tapped story, passing its name as "story_name".
 */
public final class StoryClickHandler extends s.u.c.j implements s.u.b.l {
    public final StoriesFragment storiesFragment;

    @Override
    public Object a(Object value) {
        Story it = (Story)value;

        // Set before navigating, even when no controller is found.
        // ColoringBaseFragment.clearPendingPurchase resets this value to null.
        storiesFragment.getViewModel3().setPurchaseSource("success");
        NavController navController = storiesFragment.getNavController2();
        if (navController != null) {
            s.h_2[] arguments = new s.h_2[1];

            String storyName;
            storyName = it.name;

            arguments[0] = new s.h_2<>("story_name", storyName);
            navController.a(com.renlenex.coloring.R.id.action_global_storyDetailsFragment, p.a.d.a(arguments), null);
        }

        return s.o.a;
    }

    public StoryClickHandler(StoriesFragment storiesFragment) {
        super(1);
        this.storiesFragment = storiesFragment;
    }
}
