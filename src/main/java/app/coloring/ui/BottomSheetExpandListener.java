/*
 * When the dialog is shown, looks up its design_bottom_sheet container and, if the layout has one,
 * hands it to BottomSheetBehavior and calls two methods on the returned behavior, first with 3 and
 * then with false.
 */
package app.coloring.ui;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.renlenex.coloring.R;

public final class BottomSheetExpandListener implements DialogInterface.OnShowListener {
    public final h.f.a.e.s.c dialog;

    public BottomSheetExpandListener(h.f.a.e.s.c bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout frameLayout = (FrameLayout) this.dialog.findViewById(R.id.design_bottom_sheet);
        // Without that container nothing is changed.
        if (frameLayout != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.b(frameLayout);
            s.u.c.i.a(behavior, "BottomSheetBehavior.from(bottomSheet)");
            behavior.e(3);
            behavior.d(false);
        }
    }
}
