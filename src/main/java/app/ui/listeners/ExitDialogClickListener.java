/*
 * Handles the exit dialog's buttons. The positive button finishes the activity, and every button
 * then dismisses the dialog held in the shared reference if it is still showing. A null reference
 * skips the dismiss.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.renlenex.coloring.activity.MainActivity;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Ref;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Ref.ObjectRef dialogRef;

    public ExitDialogClickListener(MainActivity mainActivity, Ref.ObjectRef dialogRef) {
        this.activity = mainActivity;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE; the negative and neutral buttons only dismiss the
        // dialog.
        if (i == -1) {
            this.activity.finish();
        }
        AlertDialog dialog = (AlertDialog) this.dialogRef.element;
        if (dialog != null && dialog.isShowing()) {
            AlertDialog shownDialog = (AlertDialog) this.dialogRef.element;
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
        }
    }
}
