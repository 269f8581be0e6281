/*
 * One-shot layout listener for DrawingFragment. On the first global layout after it is registered,
 * it unregisters itself, initializes the coloring view's camera from the saved state and redraws,
 * so this setup runs only once the view has been laid out.
 */
package app.coloring.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.renlenex.coloring.fragment.DrawingFragment;
import com.renlenex.coloring.view.CustomColoringView;

import kotlin.jvm.internal.Intrinsics;

public final class ColoringLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DrawingFragment drawingFragment;
    /**
     * Passed unchanged to initCamera.
     */
    public final Bundle savedState;

    @Override
    public void onGlobalLayout() {
        // checkNotNullExpressionValue throws if the coloring view cannot be found, so the setup
        // fails here rather than later.
        View customColorView = (CustomColoringView) drawingFragment.findCachedView(app.ViewIds.custom_coloring_view);
        Intrinsics.checkNotNullExpressionValue(customColorView, "custom_coloring_view");
        // Removing the listener first means later layout passes do not repeat the setup.
        customColorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ((CustomColoringView) drawingFragment.findCachedView(app.ViewIds.custom_coloring_view)).initCamera(savedState, null);
        ((CustomColoringView) drawingFragment.findCachedView(app.ViewIds.custom_coloring_view)).invalidate();
    }

    public ColoringLayoutListener(DrawingFragment drawingFragment, Bundle bundle) {
        this.drawingFragment = drawingFragment;
        this.savedState = bundle;
    }
}
