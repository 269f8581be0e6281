/*
 * Animator callbacks for the share screen's save button container, with the branch chosen by the
 * visible flag given at construction. At start it marks the fragment as animating, reveals the
 * container and its animation view when visible is false, and always stops and hides the saved
 * text. At end, when visible is true, it sets the container GONE and its animation view VISIBLE.
 * It then clears the animating flag for either value.
 */
package app.coloring.ui;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ViewIds;

import com.renlenex.coloring.fragment.ShareFragment;

public final class SaveButtonAnimatorListener implements Animator.AnimatorListener {
    public final ShareFragment fragment;
    /**
     * False selects the reveal branch in onAnimationStart, and true selects the GONE branch in
     * onAnimationEnd.
     */
    public final boolean visible;

    public SaveButtonAnimatorListener(ShareFragment shareFragment, boolean z) {
        this.fragment = shareFragment;
        this.visible = z;
    }

    @Override
    public void onAnimationStart(Animator it) {
        View saveButtonContainer;
        SaveButtonAnimatorListener saveButtonAnimatorListener = this;
        // This is set before any view change, so the rest of the fragment can see that an
        // animation is running until onAnimationEnd clears it.
        saveButtonAnimatorListener.fragment.isAnimating = true;
        // Before a show, the container and its animation view must be visible,
        // so the animation is seen.
        if (!saveButtonAnimatorListener.visible) {
            // The container is looked up again before each step. Any lookup that returns null
            // skips only that step.
            saveButtonContainer = saveButtonAnimatorListener.fragment.findViewCached(ViewIds.save_button_container);
            if (saveButtonContainer != null) {
                saveButtonContainer.setVisibility(View.VISIBLE);
            }
            saveButtonContainer = saveButtonAnimatorListener.fragment.findViewCached(ViewIds.save_button_container);
            if (saveButtonContainer != null) {
                ViewGroup animView = (ConstraintLayout) saveButtonContainer.findViewById(ViewIds.animation_view);
                if (animView != null) {
                    animView.setVisibility(View.VISIBLE);
                }
            }
        }
        saveButtonContainer = saveButtonAnimatorListener.fragment.findViewCached(ViewIds.save_button_container);
        if (saveButtonContainer != null) {
            TextView savedText = (TextView) saveButtonContainer.findViewById(ViewIds.saved_text);
            if (savedText != null) {
                // clearAnimation stops any view animation still running on the saved text, so the
                // label does not keep animating after it is set to GONE.
                savedText.clearAnimation();
            }
        }
        saveButtonContainer = saveButtonAnimatorListener.fragment.findViewCached(ViewIds.save_button_container);
        if (saveButtonContainer != null) {
            TextView view = (TextView) saveButtonContainer.findViewById(ViewIds.saved_text);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator it) {
        View saveButtonContainer;
        SaveButtonAnimatorListener saveButtonAnimatorListener = this;
        // After a hide, the container goes to GONE and its animation view is set visible
        // again.
        if (saveButtonAnimatorListener.visible) {
            saveButtonContainer = saveButtonAnimatorListener.fragment.findViewCached(ViewIds.save_button_container);
            if (saveButtonContainer != null) {
                saveButtonContainer.setVisibility(View.GONE);
            }
            saveButtonContainer = saveButtonAnimatorListener.fragment.findViewCached(ViewIds.save_button_container);
            if (saveButtonContainer != null) {
                ViewGroup animView = (ConstraintLayout) saveButtonContainer.findViewById(ViewIds.animation_view);
                if (animView != null) {
                    animView.setVisibility(View.VISIBLE);
                }
            }
        }
        // This runs for both values of visible, so each start is matched by a reset here.
        saveButtonAnimatorListener.fragment.isAnimating = false;
    }

    /**
     * Empty, because an Animator cancel still calls onAnimationEnd afterwards, and the animating
     * flag is reset there.
     */
    @Override
    public void onAnimationCancel(Animator it) {
    }

    @Override
    public void onAnimationRepeat(Animator it) {
    }
}
