/*
 * Function0 that starts a Play Billing purchase for one SkuDetails from the subscription screen;
 * invoke runs launchBillingFlow and returns Unit. With a network, it records the period and sku on
 * the fragment, logs a "button_click" subscription event and launches the billing flow. Without
 * one, it only shows a short toast.
 */
package app.coloring.ui;

import android.widget.Toast;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.SubscriptionFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import app.analytics.util.DeviceInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionPurchaseAction extends Lambda implements Function0 {
    public final SubscriptionFragment fragment;
    public final SkuDetails skuDetails;

    public SubscriptionPurchaseAction(SubscriptionFragment subscriptionFragment, SkuDetails skuDetails2) {
        super(0);
        this.fragment = subscriptionFragment;
        this.skuDetails = skuDetails2;
    }

    public final void launchBillingFlow() {
        if (DeviceInfo.isNetworkAvailable(this.fragment.getActivity())) {
            // packagePeriod and packageId must be set before the log call, which reads them back
            // from the fragment.
            this.fragment.packagePeriod = this.fragment.periodName(this.skuDetails);
            this.fragment.packageId = this.skuDetails.getSku();
            this.fragment.getViewModel().logSubscriptionPurchase("button_click", this.fragment.offerType, this.fragment.offerScreenId, this.fragment.screenName, this.fragment.touchpoint, this.fragment.packagePeriod, this.fragment.packageId);
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(this.skuDetails);
            BillingFlowParams params = builder.build();
            BillingClient billingClient = this.fragment.billingClient;
            // With no billing client the purchase is skipped silently, after the event has already
            // been logged.
            if (billingClient != null) {
                billingClient.launchBillingFlow(this.fragment.requireActivity(), params);
                return;
            }
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.getActivity(), R.string.no_internet_connection, 0).show();
    }

    @Override
    public Object invoke() {
        launchBillingFlow();
        return Unit.INSTANCE;
    }
}
