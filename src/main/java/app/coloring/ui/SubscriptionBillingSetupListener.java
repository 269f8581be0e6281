/*
 * Drives the subscription screen once the billing client finishes connecting. After a successful
 * setup with a splash offer present, it queries details for that single SKU. When usable details
 * arrive, it shows the splash and logs the screen start. Each failure path instead shows a
 * billing-unavailable message chosen by the device's country code and opens the store.
 */
package app.coloring.ui;

import android.content.Context;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.SubscriptionFragment;

import java.util.ArrayList;
import java.util.List;

import app.analytics.util.DeviceInfo;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import app.subscription.model.SubscriptionSplash;
import app.coloring.viewmodel.SubscriptionViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionBillingSetupListener implements BillingClientStateListener {
    public final SubscriptionFragment fragment;
    public final SubscriptionSplash subscriptionSplash;

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Response code 0 is the billing library's OK code. A failed setup or a missing splash
        // both take the else branch.
        if (billingResult.getResponseCode() == 0 && this.subscriptionSplash != null) {
            ArrayList arrayList = new ArrayList<>();
            arrayList.add(this.subscriptionSplash.getSku());
            ArrayList skuList = new ArrayList<>(arrayList);
            BillingClient billingClient = fragment.billingClient;
            // With no billing client on the fragment, nothing else happens: no query, no message
            // and no store fallback.
            if (billingClient != null) {
                // The "subs" type limits the lookup to subscription products.
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setType("subs").setSkusList(skuList).build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public final void onSkuDetailsResponse(BillingResult detailsResult, List<SkuDetails> list) {
                        // The response arrives asynchronously, after the user may have left the
                        // screen. These checks require details to exist and the fragment to still
                        // be added, not being removed and attached to an activity.
                        if (billingResult.getResponseCode() == 0 && list != null && !list.isEmpty()
                                && SubscriptionBillingSetupListener.this.fragment.isAdded()
                                && !SubscriptionBillingSetupListener.this.fragment.isRemoving()
                                && SubscriptionBillingSetupListener.this.fragment.getActivity() != null) {
                            Object obj = list.get(0);
                            SkuDetails skuDetails = (SkuDetails) obj;
                            // Only the first returned item is compared, and the splash appears
                            // only if its SKU matches the requested one. The start event is logged
                            // either way, with the periods of all returned items and the elapsed
                            // time.
                            if (Intrinsics.areEqual((Object) skuDetails.getSku(),
                                    (Object) SubscriptionBillingSetupListener.this.subscriptionSplash.getSku())) {
                                SubscriptionBillingSetupListener listener = SubscriptionBillingSetupListener.this;
                                SubscriptionFragment.showSplash(listener.fragment, listener.subscriptionSplash, skuDetails);
                            }
                            SubscriptionViewModel viewModel = SubscriptionBillingSetupListener.this.fragment.getViewModel();
                            SubscriptionFragment subscriptionFragment = SubscriptionBillingSetupListener.this.fragment;
                            viewModel.logSubscriptionStart(subscriptionFragment.offerType, subscriptionFragment.offerScreenId,
                                    subscriptionFragment.screenName, subscriptionFragment.touchpoint,
                                    subscriptionFragment.toPeriodArray(list),
                                    SubscriptionBillingSetupListener.this.fragment.getElapsedMillis());
                        } else {
                            // The snackbar needs a context, so without one only the store is
                            // opened.
                            if (SubscriptionBillingSetupListener.this.fragment.getContext() != null) {
                                SubscriptionFragment target;
                                int messageRes;
                                // A device whose country code is "CN" gets its own message string.
                                if (Intrinsics.areEqual((Object) DeviceInfo.getCountryCode(
                                        SubscriptionBillingSetupListener.this.fragment.getContext()), (Object) "CN")) {
                                    target = SubscriptionBillingSetupListener.this.fragment;
                                    messageRes = R.string.billing_unavailable_message_china;
                                } else {
                                    target = SubscriptionBillingSetupListener.this.fragment;
                                    messageRes = R.string.billing_unavailable_message;
                                }
                                target.showSnackbar(messageRes, 0);
                            }
                            SubscriptionFragment.openStore(SubscriptionBillingSetupListener.this.fragment);
                        }
                    }
                });
            }
        } else {
            Context context = fragment.getContext();
            if (context != null) {
                SubscriptionFragment target;
                int messageRes;
                if (Intrinsics.areEqual((Object) DeviceInfo.getCountryCode(context), (Object) "CN")) {
                    target = fragment;
                    messageRes = R.string.billing_unavailable_message_china;
                } else {
                    target = fragment;
                    messageRes = R.string.billing_unavailable_message;
                }
                target.showSnackbar(messageRes, 0);
            }
            // The store opens whether or not the message could be shown.
            SubscriptionFragment.openStore(fragment);
        }
    }

    public SubscriptionBillingSetupListener(SubscriptionFragment subscriptionFragment, SubscriptionSplash subscriptionSplash) {
        this.fragment = subscriptionFragment;
        this.subscriptionSplash = subscriptionSplash;
    }

    /**
     * A lost connection is ignored and no reconnect is attempted here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
