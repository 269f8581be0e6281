package app.ui.listeners;

import com.renlenex.coloring.activity.MainActivity;

import java.util.List;

public final class PurchaseUpdateListener implements h.c.a.a.i {
    public final MainActivity activity;

    public PurchaseUpdateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(h.c.a.a.g result, List<h.c.a.a.h_2> list) {
        boolean purchased = true;
        // Not purchased when the result code is non-zero, or the list is null or empty.
        if (result.a != 0 || list == null ? true : list.isEmpty()) {
            purchased = false;
        }
        // Only the first entry is checked, and its a() must return 1.
        if (!(purchased && list.get(0) != null && list.get(0).a() == 1)) {
            purchased = false;
        }
        h.f.a.e.i0.i.a(this.activity, purchased);
    }
}
