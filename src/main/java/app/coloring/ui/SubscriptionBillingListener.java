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

/**
 * Forwards purchase updates to a shared handler, together with the fragment's billing client and a
 * refresh callback.
 */
public final class SubscriptionBillingListener implements PurchasesUpdatedListener {
    public final Context context;

    public final SubscriptionFragment subscriptionFragment;

    /**
     * Receives whether the purchase succeeded. Only true logs the tap and leaves the screen.
     */
    private class SubscriptionRefreshCallback extends s.u.c.j implements s.u.b.l {

        /**
         * Logs the purchase and leaves the screen when the purchase succeeded.
         */
        @Override
        public final Object a(Object objPremium) {
            if ((Boolean) objPremium) {
                // Uses the plan, period and entry point the fragment recorded, so the event
                // matches the purchase.
                subscriptionFragment.getViewModel3().logSubscriptionTap(subscriptionFragment.subscriptionType, subscriptionFragment.touchPoint, subscriptionFragment.openFrom, subscriptionFragment.selectedPlanId, subscriptionFragment.isAppStart, subscriptionFragment.subscriptionPeriod);

                final NavController navController = subscriptionFragment.getNavController();
                if (navController != null) {
                    // Pops back to the previous screen. Without a controller the screen stays
                    // open.
                    navController.d();
                }
            }
            return s.o.a;
        }

        public SubscriptionRefreshCallback() {
            super(1);
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        final Context context = this.context;
        s.u.c.i.a(context, "it");
        PurchaseHandler.handlePurchases(context, this.subscriptionFragment.billingClient, result, purchases, new SubscriptionRefreshCallback());
    }

    public SubscriptionBillingListener(Context context, SubscriptionFragment subscriptionFragment, SubscriptionDefaultData subscriptionDefaultData) {
        this.context = context;
        this.subscriptionFragment = subscriptionFragment;
    }
}
