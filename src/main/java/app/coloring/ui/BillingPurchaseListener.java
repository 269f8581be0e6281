/*
 * Reacts to purchase updates from the billing library on the subscription screen by handing the
 * result, the purchase list, the context and the fragment's billing client to PurchaseHandler.
 * PurchaseHandler reports the outcome by calling back with a Boolean. On true, the callback logs a
 * subscription tap using the offer details stored on the fragment, then leaves the screen through
 * the navigation controller. The fragment's billing client is read at each update, not when the
 * listener is built.
 */
package app.coloring.ui;

import android.content.Context;

import androidx.navigation.NavController;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.renlenex.coloring.fragment.SubscriptionFragment;

import java.util.List;

import app.coloring.analytics.PurchaseHandler;
import app.subscription.model.SubscriptionSplash;
import app.coloring.viewmodel.SubscriptionViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Passes purchase updates, together with the fragment's billing client, to PurchaseHandler along
 * with a callback that reacts to the outcome.
 */
public final class BillingPurchaseListener implements PurchasesUpdatedListener {
    public final Context context;
    public final SubscriptionFragment fragment;

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Context currentContext = context;
        // Invoked with true once the purchase has been handled successfully.
        final class PurchaseHandledCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object handled) {
                // Anything but true leaves the user on the subscription screen with nothing
                // logged. The Unit return satisfies the Kotlin function type either way.
                if ((Boolean) handled) {
                    SubscriptionViewModel viewModel = BillingPurchaseListener.this.fragment.getViewModel();
                    SubscriptionFragment subscriptionFragment = BillingPurchaseListener.this.fragment;
                    viewModel.logSubscriptionTap(subscriptionFragment.offerType, subscriptionFragment.offerScreenId,
                            subscriptionFragment.screenName, subscriptionFragment.touchpoint,
                            subscriptionFragment.packagePeriod, subscriptionFragment.packageId);
                    // With no navigation controller the tap is still logged, but the screen stays
                    // open.
                    NavController controller = BillingPurchaseListener.this.fragment.getNavController();
                    if (controller != null) {
                        controller.navigateUp();
                    }
                }
                return Unit.INSTANCE;
            }

            public PurchaseHandledCallback() {
                super(1);
            }
        }
        PurchaseHandler.handlePurchases(currentContext, fragment.billingClient, billingResult, purchases, new PurchaseHandledCallback());
    }

    public BillingPurchaseListener(Context context, SubscriptionFragment subscriptionFragment, SubscriptionSplash subscriptionSplash) {
        this.context = context;
        this.fragment = subscriptionFragment;
    }
}
