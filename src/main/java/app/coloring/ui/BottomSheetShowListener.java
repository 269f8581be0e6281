package app.coloring.ui;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.renlenex.coloring.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final h.f.a.e.s.c dialog;

    public BottomSheetShowListener(h.f.a.e.s.c dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // If the dialog has no design_bottom_sheet view, the sheet's behavior is left unchanged.
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.b(bottomSheet);
            s.u.c.i.a((Object) behavior, "BottomSheetBehavior.from(bottomSheet)");
            // 3 is the value of BottomSheetBehavior.STATE_EXPANDED.
            behavior.e(3);
            behavior.d(false);
        }
    }
}
