/*
 * Dismiss click for the share export. When a frame updater exists, it posts the updater, marks any
 * export thread as failed and drops the reference, and closes the export dialog.
 */
package app.coloring.ui;

import android.app.Dialog;
import android.view.View;

import video.encoder.VideoExportThread;

import com.renlenex.coloring.fragment.ShareFragment;

public final class ShareDismissClickListener implements View.OnClickListener {
    public final ShareFragment fragment;

    public ShareDismissClickListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public final void onClick(View view) {
        Runnable it = this.fragment.frameUpdater;
        if (it != null) {
            this.fragment.handler.post(it);
            VideoExportThread it2 = this.fragment.exportTask;
            if (it2 != null) {
                // The thread is only flagged through failed here. Clearing the field means the
                // fragment no longer refers to it.
                it2.failed = true;
                this.fragment.exportTask = null;
            }
            Dialog it3 = this.fragment.exportDialog;
            if (it3 != null) {
                it3.dismiss();
            }
        }
    }
}
