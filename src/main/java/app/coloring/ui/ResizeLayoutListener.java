package app.coloring.ui;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import app.view.ZoomableView;
import com.renlenex.coloring.fragment.ResizeFragment;

/**
 * One-shot layout listener that sets up the resize view's camera from savedState once the view is
 * laid out.
 */
public final class ResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResizeFragment fragment;
    public final Bundle savedState;

    public ResizeLayoutListener(ResizeFragment fragment, Bundle savedState){
        this.fragment=fragment;
        this.savedState=savedState;
    }

    public void onGlobalLayout() {
        // Removed first, so the setup runs only once.
        ResizeFragment.getResizeView(this.fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Mask 2 leaves the gesture host at its default value.
        ZoomableView.initCamera$default(ResizeFragment.getResizeView(this.fragment), this.savedState, null, 2, null);
        // Order matters: detach, set up the camera, refresh the cache, then redraw.
        ResizeFragment.getResizeView(this.fragment).refreshCache();
        ResizeFragment.getResizeView(this.fragment).invalidate();
    }
}
