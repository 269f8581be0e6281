/*
 * A LiveData observer that applies a Boolean setting to the fragment's ColoringView: kind 0 sets
 * vibration and kind 1 sets single-finger mode. The view is looked up again on every change, so a
 * value that arrives while the view is absent is dropped rather than kept for later.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.renlenex.coloring.fragment.ColoringFragment;
import com.renlenex.coloring.view.ColoringView;

import app.ViewIds;


public final class ColoringObserver<T> implements Observer<T> {
    // Selects which coloring view setting this observer applies
    public final int kind;
    public final Object fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                ColoringView coloringView = (ColoringView) ((ColoringFragment) this.fragment).findCachedView(ViewIds.coloring_view);
                // When the view is null the value is ignored, and this observer does not apply it
                // again later.
                if (coloringView != null) {
                    // A null value from the LiveData fails here, before it is unboxed below.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "it");
                    coloringView.setVibrateEnabled(bool.booleanValue());
                    return;
                }
                return;
            case 1:
                Boolean singleFingerEnabled = (Boolean) obj;
                ColoringView singleFingerColoringView = (ColoringView) ((ColoringFragment) this.fragment).findCachedView(ViewIds.coloring_view);
                if (singleFingerColoringView != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(singleFingerEnabled, "it");
                    singleFingerColoringView.setSingleFingerModeEnabled(singleFingerEnabled.booleanValue());
                    return;
                }
                return;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public ColoringObserver(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
