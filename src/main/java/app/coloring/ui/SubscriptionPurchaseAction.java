package app.coloring.ui;

import android.widget.Toast;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.SubscriptionFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import common.network.ContextChecker;

import java.util.ArrayList;

/**
 * Launches a purchase for one product. When offline it only shows a toast, and nothing is logged
 * or stored.
 */
public final class SubscriptionPurchaseAction extends s.u.c.j implements s.u.b.a {
    public final SubscriptionFragment fragment;
    public final SkuDetails skuDetails;

    public SubscriptionPurchaseAction(SubscriptionFragment subscriptionFragment, SkuDetails skuDetails2) {
        super(0);
        this.fragment = subscriptionFragment;
        this.skuDetails = skuDetails2;
    }

    public final void launchBillingFlow() {
        if (ContextChecker.isConnected(this.fragment.g())) {
            // planId and skuId are assigned before the log call, which reads them back from the
            // fragment.
            this.fragment.planId = SubscriptionFragment.resolvePlanId(this.fragment, this.skuDetails);
            this.fragment.skuId = this.skuDetails.getSku();
            this.fragment.getViewModel().logSubscriptionPurchase("button_click", this.fragment.source, this.fragment.trigger, this.fragment.location, this.fragment.placement, this.fragment.planId, this.fragment.skuId);
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            // The billing parameters carry exactly this one skuDetails.
            builder.setSkuDetails(this.skuDetails);
            BillingFlowParams params = builder.build();
            s.u.c.i.a(params, "BillingFlowParams.newBui\u2026tails(skuDetails).build()");
            BillingClient billingClient = this.fragment.billingClient;
            // The purchase click is logged even when billingClient is null and no flow is
            // launched.
            if (billingClient != null) {
                billingClient.launchBillingFlow(this.fragment.G0(), params);
                return;
            }
            return;
        }
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.g(), R.string.no_internet_connection, 0).show();
    }

    @Override
    public Object b() {
        launchBillingFlow();
        return s.o.a;
    }
}
