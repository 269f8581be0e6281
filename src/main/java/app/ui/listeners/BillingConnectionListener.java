/*
 * Reacts to the billing client's connection state. A disconnect is only logged. A successful setup
 * queries subscription purchases and passes them, along with the setup result, to PurchaseHandler.
 * The client is read from the activity, so it must be set there by the time setup finishes for
 * purchases to be queried.
 */
package app.ui.listeners;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.renlenex.coloring.activity.MainActivity;

import app.coloring.analytics.PurchaseHandler;

public final class BillingConnectionListener implements BillingClientStateListener {
    public final MainActivity activity;

    public BillingConnectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("BillingService", "Disconnected");
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // 0 is the OK response code; any other code skips the purchase query and PurchaseHandler.
        if (result.getResponseCode() == 0) {
            BillingClient billingClient = this.activity.billingClient;
            // A null client or null query result passes a null purchase list on instead of raising
            // an error.
            Purchase.PurchasesResult purchasesResult = billingClient != null ? billingClient.queryPurchases("subs") : null;
            MainActivity mainActivity = this.activity;
            PurchaseHandler.handlePurchases(mainActivity, mainActivity.billingClient, result, purchasesResult != null ? purchasesResult.getPurchasesList() : null, null);
        }
    }
}
