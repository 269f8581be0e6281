// Stand-in for Play Billing, which is not served here. It connects at once and answers unpaid: it reports no
// purchase, and a purchase flow ends canceled. It offers the one subscription product below, as a store's console
// would list it. Only a test's own call to setTestPurchases makes it report purchases (from queryPurchases and from
// the purchase flow).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClientImpl extends BillingClient {
    private static List<Purchase> testPurchases = Collections.emptyList();
    /** The products this store offers. */
    private static final List<SkuDetails> PRODUCTS = Collections.singletonList(new SkuDetails("weekly_subscription", "$1.99", "P1W"));

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public BillingClientImpl(String version, Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the purchases every client reports from now on; null or empty for none. */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases = purchases == null ? Collections.<Purchase>emptyList() : new ArrayList<>(purchases);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(testPurchases));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails product : PRODUCTS) {
            if (params.getSkusList().contains(product.getSku())) {
                found.add(product);
            }
        }
        handler.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> purchases = new ArrayList<>(testPurchases);
        handler.post(() -> {
            if (listener == null) return;
            if (purchases.isEmpty()) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        for (Purchase purchase : testPurchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledged = true;
            }
        }
        handler.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }
}
