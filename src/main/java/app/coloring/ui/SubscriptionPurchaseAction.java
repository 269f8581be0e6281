package app.coloring.ui;

import android.widget.Toast;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.SubscriptionFragment;

import common.network.ContextChecker;

import java.util.ArrayList;

/**
 * Launches a purchase for one product. When offline it only shows a toast, and nothing is logged
 * or stored.
 */
public final class SubscriptionPurchaseAction extends s.u.c.j implements s.u.b.a {
    public final SubscriptionFragment fragment;
    public final h.c.a.a.j skuDetails;

    public SubscriptionPurchaseAction(SubscriptionFragment subscriptionFragment, h.c.a.a.j skuDetails2) {
        super(0);
        this.fragment = subscriptionFragment;
        this.skuDetails = skuDetails2;
    }

    public final void launchBillingFlow() {
        if (ContextChecker.isConnected(this.fragment.g())) {
            // planId and skuId are assigned before the log call, which reads them back from the
            // fragment.
            this.fragment.planId = SubscriptionFragment.resolvePlanId(this.fragment, this.skuDetails);
            this.fragment.skuId = this.skuDetails.a();
            this.fragment.getViewModel().logSubscriptionPurchase("button_click", this.fragment.source, this.fragment.trigger, this.fragment.location, this.fragment.placement, this.fragment.planId, this.fragment.skuId);
            h.c.a.a.f.a builder = new h.c.a.a.f.a();
            ArrayList<h.c.a.a.j> skuList = new ArrayList<>();
            // The billing parameters carry exactly this one skuDetails.
            skuList.add(this.skuDetails);
            builder.f = skuList;
            h.c.a.a.f params = builder.a();
            s.u.c.i.a(params, "BillingFlowParams.newBui\u2026tails(skuDetails).build()");
            h.c.a.a.c billingClient = this.fragment.billingClient;
            // The purchase click is logged even when billingClient is null and no flow is
            // launched.
            if (billingClient != null) {
                billingClient.a(this.fragment.G0(), params);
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
