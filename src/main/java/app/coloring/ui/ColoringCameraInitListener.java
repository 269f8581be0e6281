package app.coloring.ui;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import app.ViewIds;
import app.coloring.gesture.ZoomGestureController;
import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;
import nl.dionsegijn.konfetti.KonfettiView;

public final class ColoringCameraInitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Bundle savedState;
    public final ColoringView coloringView;
    public final ColoringFragment fragment;
    /**
     * One-shot: it runs on the first layout pass, after the coloring view has been laid out.
     */
    public void onGlobalLayout() {
        ViewTreeObserver observer = coloringView.getViewTreeObserver();
        if (observer != null) {
            // Removed first, so later layout passes don't set up the camera again.
            observer.removeOnGlobalLayoutListener(this);
        }

        // savedState is passed to initCamera. At the end of each gesture, reset() is called on the
        // cached konfetti view, so that view must be present or this throws.
        coloringView.initCamera(this.savedState, new ZoomGestureController.GestureHost() {
            public void onGestureEnd() {
                ((KonfettiView)ColoringCameraInitListener.this.fragment.findCachedView(ViewIds.konfetti)).reset();
            }
        });
        coloringView.invalidate();
    }

    public ColoringCameraInitListener(ColoringView coloringView, ColoringFragment fragment, Bundle savedState) {
        this.coloringView = coloringView;
        this.fragment = fragment;
        this.savedState = savedState;
    }
}
