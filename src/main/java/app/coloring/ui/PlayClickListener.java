/*
 * Handles presses on a locked play button in the story details screen. While the shared state flag
 * is true, a press shrinks the play icon by 0.07 of its scale and grows the completion label by
 * 0.4 over 300 ms. Each view is then eased back to normal by its own listener, and a
 * "video_click_locked" event is sent. The flag throttles presses: the icon listener clears it when
 * the pulse starts, and the label listener sets it again once the label is back to size.
 */
package app.coloring.ui;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.ViewIds;
import com.renlenex.coloring.fragment.StoryDetailsFragment;
import kotlin.jvm.internal.Ref;

public final class PlayClickListener implements View.OnClickListener {
    public final StoryDetailsFragment storyFragment;
    // Shared flag: true while the locked play button may be animated again.
    public final Ref.BooleanRef state;

    public PlayClickListener(StoryDetailsFragment fragment, Ref.BooleanRef state) {
        this.storyFragment = fragment;
        this.state =state;
    }

    public final void onClick(View it) {
        final ImageView view = (ImageView)storyFragment.getViewById(ViewIds.btn_play);
        if (this.state.element) {
            view.animate().setInterpolator(new AccelerateDecelerateInterpolator())
                    .scaleXBy(-0.07F).scaleYBy(-0.07F).setDuration(300L)
                    .setListener(new PlayIconAnimListener(view,this)).start()
            ;
            final TextView completeText = (TextView)storyFragment.getViewById(ViewIds.complete_text);
            completeText.animate().setInterpolator(new AccelerateDecelerateInterpolator())
                    .scaleXBy(0.4F).scaleYBy(0.4F).setDuration(300L)
                    .setListener(new LabelAnimListener(completeText, this)).start();
            StoryDetailsFragment.sendEvent(this.storyFragment, "video_click_locked");
        }

    }
}
