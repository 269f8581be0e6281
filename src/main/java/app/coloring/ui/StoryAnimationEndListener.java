/*
 * Finishes the story details intro. When the coordinator layout's animation ends, it detaches
 * itself and looks up a tooltip builder in the fragment's hint animator by the story list's tag.
 * If that builder has an anchor view, it builds and shows the tooltip. Either way it then clears
 * the fragment's firstOpen flag.
 */
package app.coloring.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.tooltip.HintAnimator;
import app.tooltip.ToolTip;
import com.renlenex.coloring.fragment.StoryDetailsFragment;

public final class StoryAnimationEndListener extends AnimatorListenerAdapter {
    public final StoryDetailsFragment fragment;
    public final CoordinatorLayout coordinatorLayout;

    // Once the intro animation ends, shows the hint tooltip registered for the story list.
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ViewPropertyAnimator layoutAnimator = this.coordinatorLayout.animate();
        // view.animate() returns the same animator each time, so removing the listener keeps later
        // animations of this layout from running this code again.
        layoutAnimator.setListener(null);
        HintAnimator hintAnimator = this.fragment.getHintAnimator();
        if (hintAnimator != null) {
            NoOpAction onDismiss = NoOpAction.instance;
            ViewGroup view = (RecyclerView)this.fragment.getViewById(ViewIds.story_temp_rec_view);
            // String.valueOf turns a missing view or a missing tag into the text "null", which is
            // then used as the lookup key.
            String tag = String.valueOf(view != null ? view.getTag() : null);
            ToolTip.Builder builder = hintAnimator.tooltipsByTag.get(tag);
            if (builder != null && builder.anchorView != null) {
                // Outside touches do not dismiss this tooltip, and its action is set to the shared
                // no-op.
                builder.dismissOnTouchOutside = false;
                builder.action = onDismiss;
                // The new tooltip is stored on the hint animator before it is shown, replacing the
                // current one.
                hintAnimator.currentToolTip = builder.build();
                ToolTip toolTip = hintAnimator.currentToolTip;
                if (toolTip != null) {
                    toolTip.show();
                }
            }
        }

        this.fragment.firstOpen = false;

    }

    public StoryAnimationEndListener(CoordinatorLayout coordinatorLayout, StoryDetailsFragment fragment) {
        this.coordinatorLayout = coordinatorLayout;
        this.fragment = fragment;
    }
}
