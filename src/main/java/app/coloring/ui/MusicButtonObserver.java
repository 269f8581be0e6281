/*
 * Copies an observed Boolean onto the coloring screen's music button as its activated state, which
 * state-based drawables can use to change its look.
 */
package app.coloring.ui;

import androidx.lifecycle.Observer;

import android.widget.ImageButton;

import app.ViewIds;

import com.renlenex.coloring.fragment.ColoringFragment;

public final class MusicButtonObserver<T> implements Observer<T> {
    public final ColoringFragment fragment;

    public MusicButtonObserver(ColoringFragment coloringFragment) {
        this.fragment = coloringFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean it = (Boolean) obj;
        ImageButton button = (ImageButton) this.fragment.findCachedView(ViewIds.btn_music);
        // Auto-unboxing means that a null value throws here.
        button.setActivated(it);
    }
}
