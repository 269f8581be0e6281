/*
 * For a touch on any view other than the save button container, runs the fragment's save-button
 * width animation with true and 0. True is returned for every touch, so all touches are consumed.
 */
package app.coloring.ui;

import android.view.MotionEvent;
import android.view.View;

import app.ViewIds;

import com.renlenex.coloring.fragment.ShareFragment;

public final class SaveButtonTouchListener implements View.OnTouchListener {
    public final ShareFragment fragment;

    public SaveButtonTouchListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!kotlin.jvm.internal.Intrinsics.areEqual(view, this.fragment.findViewCached(ViewIds.save_button_container))) {
            ShareFragment.access$animateSaveButtonWidth(this.fragment, true, 0);
        }
        return true;
    }
}
