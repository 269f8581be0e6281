package app.ui.listeners;

import android.content.DialogInterface;

import com.renlenex.coloring.activity.MainActivity;

import p.b.k.k;

import s.u.c.r_2;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final r_2 dialogRef;

    public ExitDialogClickListener(MainActivity mainActivity, r_2 dialogRef) {
        this.activity = mainActivity;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE, and only that button finishes the activity.
        if (i == -1) {
            this.activity.finish();
        }
        // Whatever button was pressed, the held dialog is dismissed if it is still showing.
        k dialog = (k) this.dialogRef.e;
        if (dialog != null && dialog.isShowing()) {
            k shownDialog = (k) this.dialogRef.e;
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
        }
    }
}
