/*
 * Opens the subscription terms link (kind 0) or the privacy policy link (kind 1) with an
 * ACTION_VIEW intent started from the fragment. Each click is logged through the view model, with
 * the fragment's offer fields, before the network check. As a result it is recorded even when the
 * device is offline and nothing opens. The URL comes from the SubscriptionDefaultData passed in as
 * item at construction.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renlenex.coloring.fragment.SubscriptionFragment;

import app.analytics.util.DeviceInfo;
import app.subscription.model.SubscriptionDefaultData;
import app.subscription.model.SubscriptionPrivacy;
import app.subscription.model.SubscriptionTerms;
import app.coloring.viewmodel.SubscriptionViewModel;

public final class SubscriptionClickListener implements View.OnClickListener {
    // Selects which legal link this listener opens
    public final int kind;
    public final Object fragment;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SubscriptionViewModel termsViewModel = ((SubscriptionFragment) this.fragment).getViewModel();
                SubscriptionFragment termsFragment = (SubscriptionFragment) this.fragment;
                termsViewModel.logSubscriptionPurchase("terms", termsFragment.offerType, termsFragment.offerScreenId, termsFragment.screenName, termsFragment.touchpoint, null, null);
                // Without a network connection the click ends after logging, and this code shows
                // no message.
                if (DeviceInfo.isNetworkAvailable(((SubscriptionFragment) this.fragment).getActivity())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    SubscriptionDefaultData subscriptionDefaultData = (SubscriptionDefaultData) this.item;
                    SubscriptionTerms subscriptionTerms = null;
                    // When item is null, or it has no terms, the URL passed to Uri.parse is null.
                    if (subscriptionDefaultData != null) {
                        subscriptionTerms = subscriptionDefaultData.getTerms();
                    }
                    intent.setData(Uri.parse(subscriptionTerms != null ? subscriptionTerms.getUrl() : null));
                    ((SubscriptionFragment) this.fragment).startActivity(intent);
                    return;
                }
                return;
            case 1:
                SubscriptionViewModel policyViewModel = ((SubscriptionFragment) this.fragment).getViewModel();
                SubscriptionFragment policyFragment = (SubscriptionFragment) this.fragment;
                policyViewModel.logSubscriptionPurchase("policy", policyFragment.offerType, policyFragment.offerScreenId, policyFragment.screenName, policyFragment.touchpoint, null, null);
                if (DeviceInfo.isNetworkAvailable(((SubscriptionFragment) this.fragment).getActivity())) {
                    Intent policyIntent = new Intent("android.intent.action.VIEW");
                    // These are the same steps as kind 0, but they log "policy" and read the URL
                    // from getPrivacy instead of getTerms.
                    SubscriptionDefaultData policyData = (SubscriptionDefaultData) this.item;
                    SubscriptionPrivacy subscriptionPrivacy = null;
                    if (policyData != null) {
                        subscriptionPrivacy = policyData.getPrivacy();
                    }
                    policyIntent.setData(Uri.parse(subscriptionPrivacy != null ? subscriptionPrivacy.getUrl() : null));
                    ((SubscriptionFragment) this.fragment).startActivity(policyIntent);
                    return;
                }
                return;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public SubscriptionClickListener(int kind, Object fragment, Object item) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
    }
}
