/*
 * Starts a purchase of one subscription product when its button is tapped. It records the chosen
 * product on the fragment and logs the tap. It then opens the billing flow if the device is
 * online, or shows a no-connection toast if not.
 */
package app.coloring.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renlenex.coloring.R;
import com.renlenex.coloring.fragment.SubscriptionFragment;

import app.coloring.viewmodel.SubscriptionViewModel;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import app.analytics.util.DeviceInfo;

import java.util.ArrayList;

public final class SubscriptionPurchaseClick implements View.OnClickListener {
    public final SubscriptionFragment fragment;
    public final SkuDetails skuDetails;

    public SubscriptionPurchaseClick(SubscriptionFragment fragment, SkuDetails skuDetails) {
        this.fragment = fragment;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void onClick(View view) {
        // Period and id are stored on the fragment first because the log call below reads them
        // back from its fields.
        fragment.packagePeriod = fragment.periodName(skuDetails);
        fragment.packageId = skuDetails.getSku();
        SubscriptionViewModel viewModel = fragment.getViewModel();
        SubscriptionFragment related = fragment;

        // Logged before the network check, so taps made offline are recorded too.
        viewModel.logSubscriptionPurchase(
                "button_click",
                related.offerType,
                related.offerScreenId,
                related.screenName,
                related.touchpoint,
                related.packagePeriod,
                related.packageId);
        if (DeviceInfo.isNetworkAvailable(fragment.getActivity())) {
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(skuDetails);
            BillingFlowParams billingFlowParams = builder.build();
            SubscriptionFragment fragment = this.fragment;
            BillingClient billingClient = fragment.billingClient;

            // With no billing client the tap ends here and nothing is shown. requireActivity
            // throws IllegalStateException if the fragment is detached.
            if (billingClient != null) {
                Activity g = fragment.requireActivity();
                billingClient.launchBillingFlow(g, billingFlowParams);
            }
        } else {
            Context context = fragment.getActivity();
            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
