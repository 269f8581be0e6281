/*
 * System back handler for the story details screen, whose constructor flag sets whether the
 * callback starts enabled. It either closes a visible story card or, like the back-button click,
 * records "back" as the purchase source and navigates up.
 */
package app.coloring.ui;

import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavController;

import app.ViewIds;

import com.renlenex.coloring.fragment.StoryDetailsFragment;

public final class StoryBackPressedCallback extends OnBackPressedCallback {
    public final StoryDetailsFragment fragment;

    public StoryBackPressedCallback(StoryDetailsFragment storyDetailsFragment, boolean z) {
        super(z);
        this.fragment = storyDetailsFragment;
    }

    @Override
    public void handleOnBackPressed() {
        // An open story card is closed first, unless the screen was just opened.
        View it = this.fragment.getViewById(ViewIds.story_card_container);
        // Visibility 0 is View.VISIBLE. A missing container, a hidden card or a visible card while
        // firstOpen is true all go on to navigation.
        if (it != null && (it.getVisibility() == 0 ? 1 : 0) == 1) {
            if (!this.fragment.firstOpen) {
                this.fragment.hideStoryCard();
                return;
            }
        }
        this.fragment.getViewModel().setPurchaseSource("back");
        NavController navController = this.fragment.getNavController();
        if (navController != null) {
            navController.navigateUp();
        }
    }
}
