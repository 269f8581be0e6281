/*
 * When its animator ends, sets the story card container to GONE if it is found, then calls the
 * fragment's static showLayout with the fragment.
 */
package app.coloring.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.ViewIds;

import com.renlenex.coloring.fragment.StoryDetailsFragment;

public final class StoryCardHideListener extends AnimatorListenerAdapter {
    public final StoryDetailsFragment fragment;

    public StoryCardHideListener(StoryDetailsFragment storyDetailsFragment) {
        super();
        this.fragment = storyDetailsFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View storyCardContainer = this.fragment.getViewById(ViewIds.story_card_container);
        if (storyCardContainer != null) {
            storyCardContainer.setVisibility(View.GONE);
        }
        // This call runs even when the container lookup returned null.
        StoryDetailsFragment.showLayout(this.fragment);
    }
}
