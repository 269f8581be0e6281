/*
 * When the animator it listens to ends, sets the coordinator container to GONE. It then asks the
 * story screen to show the stored card data, passing false as the second argument.
 */
package app.coloring.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.template.model.StoryCardData;

import com.renlenex.coloring.fragment.StoryDetailsFragment;

public final class CardHideAnimatorListener extends AnimatorListenerAdapter {
    public final CoordinatorLayout view;
    public final StoryDetailsFragment fragment;
    /**
     * This card data is handed back to showStoryCard only after the animation has ended.
     */
    public final StoryCardData model;

    public CardHideAnimatorListener(CoordinatorLayout coordinatorLayout, StoryDetailsFragment storyDetailsFragment, StoryCardData storyCardData) {
        super();
        this.view = coordinatorLayout;
        this.fragment = storyDetailsFragment;
        this.model = storyCardData;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // With GONE the container also stops taking layout space.
        this.view.setVisibility(View.GONE);
        // This runs after the container is already GONE, so the card update happens once the
        // container no longer takes layout space.
        this.fragment.showStoryCard(this.model, false);
    }
}
