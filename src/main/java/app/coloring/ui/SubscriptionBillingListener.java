/*
 * Receives Play Billing purchase updates for the subscription screen. It passes each update, with
 * the fragment's billing client, to PurchaseHandler together with a fresh callback. When the
 * handler reports true, the callback logs the subscription tap with the offer and package fields
 * held by the fragment and leaves by navigating up. The context kept from construction is used for
 * every update.
 */
package app.coloring.ui;

import android.content.Context;

import androidx.navigation.NavController;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.coloring.analytics.PurchaseHandler;
import app.subscription.model.SubscriptionDefaultData;

import com.renlenex.coloring.fragment.SubscriptionFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionBillingListener implements PurchasesUpdatedListener {
    public final Context context;

    public final SubscriptionFragment subscriptionFragment;

    private class SubscriptionRefreshCallback extends Lambda implements Function1 {

        /**
         * Logs the purchase and leaves the screen when the purchase succeeded.
         */
        @Override
        public final Object invoke(Object objPremium) {
            // Only true acts; false leaves the user on the subscription screen with nothing
            // logged.
            if ((Boolean) objPremium) {
                subscriptionFragment.getViewModel().logSubscriptionTap(subscriptionFragment.offerType, subscriptionFragment.offerScreenId, subscriptionFragment.screenName, subscriptionFragment.touchpoint, subscriptionFragment.packagePeriod, subscriptionFragment.packageId);

                final NavController navController = subscriptionFragment.getNavController();
                // Without a nav controller the tap is still logged, but the screen stays.
                if (navController != null) {
                    navController.navigateUp();
                }
            }
            return Unit.INSTANCE;
        }

        public SubscriptionRefreshCallback() {
            super(1);
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        final Context context = this.context;
        PurchaseHandler.handlePurchases(context, this.subscriptionFragment.billingClient, result, purchases, new SubscriptionRefreshCallback());
    }

    public SubscriptionBillingListener(Context context, SubscriptionFragment subscriptionFragment, SubscriptionDefaultData subscriptionDefaultData) {
        this.context = context;
        this.subscriptionFragment = subscriptionFragment;
    }
}
