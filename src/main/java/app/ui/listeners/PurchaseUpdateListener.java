/*
 * Turns a purchase update into the activity's subscribed flag. The flag is true only when the
 * result code is 0 and the first purchase in a non-empty list is in state 1 (PURCHASED); otherwise
 * it is false. For example, a code of 0 whose first purchase is pending, with state 2, sets false.
 */
package app.ui.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.renlenex.coloring.activity.MainActivity;

import app.coloring.analytics.PurchaseHandler;

import java.util.List;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final MainActivity activity;

    public PurchaseUpdateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        boolean purchased = true;
        if (result.getResponseCode() != 0 || list == null ? true : list.isEmpty()) {
            purchased = false;
        }
        // list.get runs only after purchased has passed the null and empty checks, because &&
        // stops at a false purchased; later purchases in the list are never checked.
        if (!(purchased && list.get(0) != null && list.get(0).getPurchaseState() == 1)) {
            purchased = false;
        }
        PurchaseHandler.setSubscribed(this.activity, purchased);
    }
}
