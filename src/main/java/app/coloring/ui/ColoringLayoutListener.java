package app.coloring.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import app.coloring.palette.CanvasView;

import com.renlenex.coloring.fragment.DrawingFragment;
import com.renlenex.coloring.view.CustomColoringView;

/**
 * Restores the saved drawing once the coloring view has been laid out.
 */
public final class ColoringLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DrawingFragment drawingFragment;
    public final Bundle savedState;

    @Override
    public void onGlobalLayout() {
        View customColorView = (CustomColoringView) drawingFragment.findCachedView(app.ViewIds.custom_coloring_view);
        s.u.c.i.a(customColorView, "custom_coloring_view");
        // Removing itself first makes this run once. Layout passes caused by the restore or the
        // invalidate do not restore again.
        customColorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CanvasView.restoreState((CustomColoringView) drawingFragment.findCachedView(app.ViewIds.custom_coloring_view),
                savedState, null, 2, null);
        ((CustomColoringView) drawingFragment.findCachedView(app.ViewIds.custom_coloring_view)).invalidate();
    }

    public ColoringLayoutListener(DrawingFragment drawingFragment, Bundle bundle) {
        this.drawingFragment = drawingFragment;
        this.savedState = bundle;
    }
}
