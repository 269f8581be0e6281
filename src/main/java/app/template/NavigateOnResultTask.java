/*
 * Deferred action, built from an adapter and a template, that decides where a template tap leads.
 * When invoked, it asks the adapter for its listener, which must be a TemplateDownloadCallbacks,
 * and checks access through that listener's parent view model. An active, purchased or
 * switch-enabled subscription, a free template, or a shouldOpenAnyway template opens the coloring
 * screen; otherwise it routes to the subscription screen. It always returns Unit and does nothing
 * when there is no listener.
 */
package app.template;

import androidx.navigation.NavController;

import com.renlenex.coloring.R;

import app.coloring.ui.TemplateDownloadCallbacks;
import app.template.model.Template;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavigateOnResultTask extends Lambda<Unit> implements Function0<Unit> {
    public final UsedTemplatesAdapter host;
    public final Template state;

    @Override
    public Unit invoke() {
        UsedTemplatesAdapter.TemplateListener templateListener = this.host.getListener();
        if (templateListener != null) {
            Template template = this.state;
            // The cast throws ClassCastException if the listener is any other implementation.
            TemplateDownloadCallbacks templateDownloadCallbacks = (TemplateDownloadCallbacks) templateListener;
            if (templateDownloadCallbacks.parent.getViewModel().isSubscriptionActive() || templateDownloadCallbacks.parent.getViewModel().isSubscriptionPurchased() || templateDownloadCallbacks.parent.getViewModel().isSwitchSubscriptionEnabled() || !template.paid || template.shouldOpenAnyway) {
                templateDownloadCallbacks.parent.getViewModel().setPurchaseSource("success");
                NavController navController = templateDownloadCallbacks.parent.getNavController();
                if (navController != null) {
                    // The template is passed as template.toKey() under "template", with
                    // "templates" given as the selected tab.
                    navController.navigate(R.id.action_global_coloringFragment, BundleKt.bundleOf(new Pair[]{new Pair("template", template.toKey()), new Pair("selectedTabName", "templates")}), null);
                }
            } else {
                // Destination and default subscription type are set on the view model before
                // navigating, and the touch point is recorded as an item tap.
                templateDownloadCallbacks.parent.getViewModel().setDestination("any");
                String subscriptionType = templateDownloadCallbacks.parent.getViewModel().findDefaultDestination("coloring");
                NavController navController2 = templateDownloadCallbacks.parent.getNavController();
                if (navController2 != null) {
                    navController2.navigate(R.id.action_global_subscriptionFragment, BundleKt.bundleOf(new Pair[]{new Pair("subscription_type", subscriptionType), new Pair("extra_touch_point", "item_tap")}), null);
                }
            }
        }
        return Unit.INSTANCE;
    }

    public NavigateOnResultTask(UsedTemplatesAdapter templateAdapter3, Template template) {
        super(0);
        this.host = templateAdapter3;
        this.state = template;
    }
}
