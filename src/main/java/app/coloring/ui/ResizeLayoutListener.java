/*
 * Sets up the resize view once its layout pass has run. It unregisters itself so this happens only
 * once, initialises the camera from any saved state with no gesture host, builds the cached grid
 * and requests a redraw.
 */
package app.coloring.ui;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.renlenex.coloring.fragment.ResizeFragment;

public final class ResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResizeFragment fragment;
    public final Bundle savedState;

    public ResizeLayoutListener(ResizeFragment fragment, Bundle savedState){
        this.fragment=fragment;
        this.savedState=savedState;
    }

    public void onGlobalLayout() {
        this.fragment.getResizeView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Mask 2 leaves the gesture host at its default value.
        this.fragment.getResizeView().initCamera(this.savedState, null);
        this.fragment.getResizeView().drawCacheGrid();
        this.fragment.getResizeView().invalidate();
    }
}
