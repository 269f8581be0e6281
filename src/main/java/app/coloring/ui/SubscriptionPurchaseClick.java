package app.coloring.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.SubscriptionFragment;

import app.coloring.viewmodel.SubscriptionViewModel;
import app.common.network.ContextChecker;

import java.util.ArrayList;

public final class SubscriptionPurchaseClick implements View.OnClickListener {
    public final SubscriptionFragment fragment;
    public final h.c.a.a.j skuDetails;

    public SubscriptionPurchaseClick(SubscriptionFragment fragment, h.c.a.a.j skuDetails) {
        this.fragment = fragment;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void onClick(View view) {
        // Plan and price are stored on the fragment first, so the logged event reports this sku.
        fragment.selectedPlan = SubscriptionFragment.resolvePlan(fragment, skuDetails);
        fragment.price = skuDetails.a();
        SubscriptionViewModel viewModel = fragment.getViewModel();
        SubscriptionFragment related = fragment;

        // Logged on every click, even offline when no billing flow starts.
        viewModel.logSubscriptionPurchase(
                "button_click",
                related.analyticsSource,
                related.analyticsScreen,
                related.analyticsPlan,
                related.analyticsTrial,
                related.selectedPlan,
                related.price);
        if (ContextChecker.isNetworkAvailable(fragment.g())) {
            h.c.a.a.f.a builder = new h.c.a.a.f.a();
            ArrayList<h.c.a.a.j> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(skuDetails);
            // The flow params carry exactly this one sku.
            builder.f = skuDetailsList;
            h.c.a.a.f billingFlowParams = builder.a();
            s.u.c.i.a(billingFlowParams, "BillingFlowParams.newBui\u2026tails(skuDetails).build()");
            SubscriptionFragment fragment = this.fragment;
            h.c.a.a.c billingClient = fragment.billingClient;

            // With no billing client yet, the click is logged but no flow starts.
            if (billingClient != null) {
                Activity g = fragment.G0();
                billingClient.a(g, billingFlowParams);
            }
        } else {
            Context context = fragment.g();
            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
