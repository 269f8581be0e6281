package app.ui.listeners;

import android.util.Log;

import com.renlenex.coloring.activity.MainActivity;

public final class BillingConnectionListener implements h.c.a.a.e {
    public final MainActivity activity;

    public BillingConnectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a() {
        // Disconnection is only logged; nothing reconnects here.
        Log.d("BillingService", "Disconnected");
    }

    @Override
    public void a(h.c.a.a.g result) {
        // Only a result code of 0 queries "subs" purchases; any other code does nothing.
        if (result.a == 0) {
            h.c.a.a.c billingClient = this.activity.billingClient;
            // With no billing client, null is passed on instead of a purchase list.
            h.c.a.a.h_2.a purchasesResult = billingClient != null ? billingClient.a("subs") : null;
            MainActivity mainActivity = this.activity;
            h.f.a.e.i0.i.a(mainActivity, mainActivity.billingClient, result, purchasesResult != null ? purchasesResult.a : null, null);
        }
    }
}
