/*
 * Reacts to the share screen's background switch. When a frame updater exists, it resets the video
 * render state and restarts that updater on the fragment's handler. Otherwise it forces the switch
 * back on.
 */
package app.coloring.ui;

import android.graphics.PorterDuff;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.ViewIds;

import com.renlenex.coloring.fragment.ShareFragment;

public final class ShareBackgroundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ShareFragment fragment;

    public ShareBackgroundSwitchListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Runnable it = this.fragment.frameUpdater;
        if (it != null) {
            // Whatever the checked state, the next export renders a new video, progress restarts
            // at 0 and the frame canvas is cleared to transparent.
            this.fragment.newVideoNeeded = true;
            this.fragment.frameProgress = 0.0f;
            ShareFragment.access$getVideoFrameCanvas$p(this.fragment).drawColor(0, PorterDuff.Mode.CLEAR);
            // Removing before posting leaves at most one queued run of this updater, however often
            // the switch is toggled.
            this.fragment.handler.removeCallbacks(this.fragment.frameUpdater);
            this.fragment.handler.post(this.fragment.frameUpdater);
            return;
        }
        // Trace with no updater: switching off calls this with false, and setChecked(true) calls
        // it again with true. That call sets true again, which is already the state, so no further
        // callback follows.
        Switch background_switcher = (Switch) this.fragment.findViewCached(ViewIds.background_switcher);
        background_switcher.setChecked(true);
    }
}
