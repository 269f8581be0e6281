/*
 * Defers one call to MovableFloatingActionButton.toggleUiModeAction for the given button until
 * something runs this Runnable.
 */
package app.coloring.palette;

import com.renlenex.coloring.view.MovableFloatingActionButton;

public final class FloatingButtonRunnable implements Runnable {
    public final MovableFloatingActionButton button;

    @Override
    public final void run() {
        MovableFloatingActionButton.toggleUiModeAction(this.button);
    }

    public FloatingButtonRunnable(MovableFloatingActionButton movableFloatingActionButton) {
        this.button = movableFloatingActionButton;
    }
}
