/*
 * Restores the onboarding step's action text to full size when its animation is cancelled, so a
 * stopped scale animation does not leave the text resized. Ending, repeating and starting are
 * ignored.
 */
package app.coloring.ui;

import android.animation.Animator;
import android.widget.TextView;

import app.ViewIds;

public final class ScaleResetAnimatorListener implements Animator.AnimatorListener {
    public final OnboardingFragment fragment;

    public ScaleResetAnimatorListener(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        TextView textView = (TextView) this.fragment.findCachedView(ViewIds.step_action_view);
        if (textView != null) {
            textView.setScaleX(1.0f);
        }
        // Each axis looks up the view again, and a missing view just skips that axis.
        textView = (TextView) this.fragment.findCachedView(ViewIds.step_action_view);
        if (textView != null) {
            textView.setScaleY(1.0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
