/*
 * Checks the app-start paywall on one activity, with cached settings set so the paywall opens
 * once, on the default subscription. A fragment lifecycle callback is registered before the
 * paywall appears; it records the close button's visibility and the clock at the moment the
 * paywall's view is created, and later assertions compare against that record. The test then waits
 * out the close delay, sends back and expects to stay, and follows the terms and privacy links.
 * Finally it tries an unpaid purchase, then sets a test purchase so that the second buy leads to
 * the stories tab without its ribbon.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.SubscriptionFragment;
import testing.Await;

/**
 * The app-start paywall, as settings set it for one start a day: the full-screen offer with the stand-in's product as
 * its button, the close button after its delay, back swallowed, terms and privacy links, an unpaid purchase flow, and
 * a test purchase that closes it onto the paid stories tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    @Test
    public void appStartPaywallKeepsTheUnpaidUserAndClosesOnAPurchase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The count goes from 0 to 1 and the subscriptions list gains default, so the paywall is
        // shown on the default subscription.
        CachedSettings.write(app, "\"app_start\": {\"count\": 0, \"subscriptions\": []}", "\"app_start\": {\"count\": 1, \"subscriptions\": [\"default\"]}");
        SharedPreferences billing = app.getSharedPreferences("billingSharedPreferences", Context.MODE_PRIVATE);
        AppStarts.firstStart();
        // Written after firstStart, so this value is the one the activity built next reads.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showOnboarding", true).apply();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric runs animations to their end as it idles, moving its clock on: the paywall's opening is noted
        // with the close button's state and the clock's time.
        long[] opened = new long[2];
        // Registered on the host fragment's child manager, where the navigation destinations are
        // added. The false flag limits the callback to that manager's own fragments, not their
        // children.
        activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment).getChildFragmentManager()
                .registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                        // Only the paywall's view creation is recorded: index 0 holds the close
                        // button's visibility, and index 1 the uptime in milliseconds.
                        if (fragment instanceof SubscriptionFragment) {
                            opened[0] = view.findViewById(R.id.close_btn).getVisibility();
                            opened[1] = SystemClock.uptimeMillis();
                        }
                    }
                }, false);
        // The paywall counts as open once the current destination's label is subscription.
        Await.until(() -> "subscription".equals(AppStarts.currentLabel(activity)));
        // Showing the start paywall stores its time under this key.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("splash_start_shown_time"));
        assertEquals("Unlock everything", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        ViewGroup buttons = activity.findViewById(R.id.buttons_container);
        // The product buttons are added after the view appears, so the test waits for exactly one
        // button whose title is inflated.
        Await.until(() -> buttons.getChildCount() == 1 && buttons.getChildAt(0).findViewById(R.id.title_text) != null);
        assertEquals("Subscribe", ((TextView) buttons.getChildAt(0).findViewById(R.id.title_text)).getText().toString());

        View close = activity.findViewById(R.id.close_btn);
        // At view creation the close button was hidden, as the callback recorded.
        assertEquals(View.GONE, opened[0]);
        // Waiting idles the looper, which moves the clock on until the delayed show runs.
        Await.until(() -> close.getVisibility() == View.VISIBLE);
        // settings.json: "close_show_time": 1 (seconds).
        assertTrue(SystemClock.uptimeMillis() - opened[1] >= 1000);

        // A full back press, down then up, is dispatched; idling lets any navigation run, and the
        // label must still be subscription.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("subscription", AppStarts.currentLabel(activity));

        // assertLink takes the next started activity, so each check must follow its own click.
        activity.findViewById(R.id.terms_btn).performClick();
        assertLink(activity, "https://cdn.example/terms.html");
        activity.findViewById(R.id.privacy_btn).performClick();
        assertLink(activity, "https://cdn.example/privacy.html");

        // The stand-in's purchase flow ends cancelled: the user stays unsubscribed, on the paywall.
        View buy = buttons.getChildAt(0).findViewById(R.id.subscribe_button);
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true means this passes only if false was actually stored.
        assertFalse(billing.getBoolean("pref.subscription.subscriped", true));
        assertEquals("subscription", AppStarts.currentLabel(activity));

        // A purchased weekly_subscription is placed in the billing client's test purchases, so the
        // same button's next flow completes with it.
        Purchase purchase = new Purchase("weekly_subscription", "token-1", Purchase.PurchaseState.PURCHASED);
        BillingClientImpl.setTestPurchases(List.of(purchase));
        buy.performClick();
        Await.until(() -> "stories".equals(AppStarts.currentLabel(activity)));
        // The default of false means this passes only if true was stored.
        assertTrue(billing.getBoolean("pref.subscription.subscriped", false));
        // The paid stories tab shows its list and has dropped the ribbon that unpaid users see.
        Await.until(() -> activity.findViewById(R.id.stories_recycler) != null && activity.findViewById(R.id.stories_ribbon) == null);
    }

    private static void assertLink(MainActivity activity, String url) {
        // Each call consumes one recorded start; if there was none, link is null and the next line
        // throws.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(url, link.getDataString());
    }
}
