/*
 * Back-button click on the story details screen. It records "back" as the purchase source in the
 * view model, then navigates up when a NavController is available.
 */
package app.coloring.ui;

import android.view.View;

import androidx.navigation.NavController;

import com.renlenex.coloring.fragment.StoryDetailsFragment;

public final class StoryBackClickListener implements View.OnClickListener {
    public final StoryDetailsFragment fragment;

    public StoryBackClickListener(StoryDetailsFragment storyDetailsFragment) {
        this.fragment = storyDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getViewModel().setPurchaseSource("back");
        NavController navController = this.fragment.getNavController();
        // With no controller, only the purchase source is recorded.
        if (navController != null) {
            navController.navigateUp();
        }
    }
}
