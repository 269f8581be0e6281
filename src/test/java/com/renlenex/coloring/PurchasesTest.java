/*
 * Starts the app twice after a first start. With no purchase, billing writes false and the stories
 * screen shows its ribbon. With a purchased test subscription, the flag becomes true, the purchase
 * is acknowledged and the ribbon is gone. The first activity is destroyed before the second start,
 * so only one is live at a time.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** Purchases: billing's answer is stored as the subscribed flag, which the stories screen reads for its ribbon. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    @Test
    public void noPurchaseShowsTheRibbonAndAPurchaseIsStoredAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences billing = app.getSharedPreferences("billingSharedPreferences", Context.MODE_PRIVATE);
        AppStarts.firstStart();

        ActivityController<MainActivity> unpaid = AppStarts.laterStart();
        // contains is checked first, so a default value cannot hide a missing write.
        assertTrue(billing.contains("pref.subscription.subscriped"));
        assertFalse(billing.getBoolean("pref.subscription.subscriped", true));
        View ribbon = unpaid.get().findViewById(R.id.stories_ribbon);
        Await.until(() -> "Unlock all stories".contentEquals(((TextView) ribbon.findViewById(R.id.title)).getText()));
        // Torn down so that the paid start below is a fresh activity that reads billing again.
        unpaid.pause().stop().destroy();

        Purchase purchase = new Purchase("weekly_subscription", "token-1", Purchase.PurchaseState.PURCHASED);
        BillingClientImpl.setTestPurchases(List.of(purchase));
        MainActivity paid = AppStarts.laterStart().get();
        // Read straight after the start: the flag is written by the time laterStart returns.
        assertTrue(billing.getBoolean("pref.subscription.subscriped", false));
        // Acknowledgement is awaited on its own, since it may finish after the start returns.
        Await.until(purchase::isAcknowledged);
        Await.until(() -> paid.findViewById(R.id.stories_ribbon) == null);
    }
}
