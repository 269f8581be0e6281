/*
 * Handles a touch passed on by the onboarding: sets bombFilled on the fragment, replays the event
 * into the coloring view with the flag on, and tells the view's listener that the coloring
 * changed.
 */
package app.coloring.ui;

import android.view.MotionEvent;

import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.fragment.ColoringFragmentListener;
import com.renlenex.coloring.view.ColoringView;

import app.ViewIds;
import app.coloring.analytics.OnboardingConfig;

public final class ColoringTouchListener implements OnboardingConfig.OnboardingListener {
    public final ColoringFragment fragment;

    public ColoringTouchListener(ColoringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        fragment.bombFilled = true;
        ((ColoringView) fragment.findCachedView(ViewIds.coloring_view)).applyMotionHistory(event, true);
        ColoringView.ColoringListener coloringListener = ((ColoringView) fragment.findCachedView(ViewIds.coloring_view)).getListener();
        // A null listener skips the notice. A non-null one must be a ColoringFragmentListener, or
        // the cast throws ClassCastException.
        if (coloringListener != null) {
            ((ColoringFragmentListener) coloringListener).onColoringChanged(true);
        }
    }
}
