/*
 * Handles the rate-us dialog's cancel button. It records in the dialog's shared preferences that
 * the prompt was already shown, sends a "cancel" analytics event with no extra parameters, and
 * closes the dialog.
 */
package app.coloring.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class CancelClickListener implements View.OnClickListener {
    public final Context context;
    public final RateUsDialogFragment fragment;
    public final void onClick(View it) {
        SharedPreferences preferences = (SharedPreferences)this.fragment.sharedPreferences$delegate.getValue();
        // If no preferences object is available, nothing is saved, but the event and the dismissal
        // still happen.
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
            editor.putBoolean("rateUsAlreadyShown", true);
            // commit writes synchronously, so the flag is stored before the dialog is dismissed
            // below.
            editor.commit();
        }
        RateUsDialogFragment dialog = this.fragment;
        Context itContext = this.context;
        Intrinsics.checkExpressionValueIsNotNull(itContext, "it");
        dialog.trackEvent(itContext, "cancel", (Map)null);
        this.fragment.dismiss();
    }

    public CancelClickListener(Context context, RateUsDialogFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }
}
