/*
 * Gates the share screen with a paywall through a cached settings file, then checks both sides. An
 * unsubscribed start is sent on to the subscription screen with the default paywall and the
 * complete touch point. A start with a purchased test subscription reaches the share screen.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;

import androidx.navigation.NavController;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** Paid features: the paywall for an unsubscribed user where the settings gate the share screen. */
@RunWith(RobolectricTestRunner.class)
public class SharePaywallTest {
    @Test
    public void anUnsubscribedUserMeetsThePaywallWhereTheSettingsGateSharing() throws Exception {
        // Cached settings that gate the share screen after coloring.
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings_cache");
        // Starts from the bundled settings and prepends one entry point, from Animals to share,
        // leaving the other entries unchanged.
        String settings = new String(Files.readAllBytes(new File("src/main/assets/settings.json").toPath()), StandardCharsets.UTF_8);
        Files.write(cache.toPath(), settings.replace("\"entry_points\": [",
                "\"entry_points\": [{\"from\": \"Animals\", \"to\": \"share\", \"name\": \"default\"},").getBytes(StandardCharsets.UTF_8));
        // The cache must exist before this start, which reads it.
        MainActivity unpaid = ShareStarts.start();
        NavController navController = AppStarts.navController(unpaid);
        navController.navigate(R.id.shareFragment, ShareStarts.arguments(ShareStarts.coloredTemplate()));
        // Navigating to share lands on the subscription destination instead.
        Await.until(() -> navController.getCurrentDestination().getId() == R.id.subscriptionFragment);
        assertEquals("default", navController.getCurrentBackStackEntry().getArguments().getString("subscription_type"));
        assertEquals("complete", navController.getCurrentBackStackEntry().getArguments().getString("extra_touch_point"));

        BillingClientImpl.setTestPurchases(List.of(new Purchase("weekly_subscription", "token-1", Purchase.PurchaseState.PURCHASED)));
        // Set before the second start so that its billing query returns the purchase.
        MainActivity paid = AppStarts.laterStart().get();
        ShareStarts.open(paid, ShareStarts.arguments(ShareStarts.coloredTemplate()));
        // Idles 100 ms so that any redirect would have run before the destination is checked.
        ColoringScreen.idle(100);
        assertEquals(R.id.shareFragment, AppStarts.navController(paid).getCurrentDestination().getId());
    }
}
