package app.template;

import androidx.navigation.NavController;

import com.renlenex.coloring.R;

import app.coloring.ui.TemplateDownloadCallbacks;
import app.template.model.Template;

import p.a.d;

import s.h_2;
import s.o;
import s.u.b.a;
import s.u.c.j;

/**
 * Runs on a template tap. It opens the coloring screen when the user may use the template,
 * otherwise the subscription screen.
 */
public final class NavigateOnResultTask extends j implements a {
    public final TemplateAdapter3 host;
    public final Template state;

    @Override
    public Object b() {
        // With no listener set, the tap does nothing.
        TemplateAdapter3.TemplateListener templateListener = this.host.listener;
        if (templateListener != null) {
            Template template = this.state;
            // Only TemplateDownloadCallbacks listeners work here; any other implementation throws
            // ClassCastException.
            TemplateDownloadCallbacks templateDownloadCallbacks = (TemplateDownloadCallbacks) templateListener;
            // Free templates and shouldOpenAnyway open directly, as do subscribed, pending or
            // restricted users.
            if (templateDownloadCallbacks.parent.getSubscriptionViewModel().isSubscribed() || templateDownloadCallbacks.parent.getSubscriptionViewModel().isPending() || templateDownloadCallbacks.parent.getSubscriptionViewModel().isRestricted() || !template.paid || template.shouldOpenAnyway) {
                // The result is sent even when no NavController is available to navigate.
                templateDownloadCallbacks.parent.getSubscriptionViewModel().sendResult("success");
                NavController navController = templateDownloadCallbacks.parent.getNavController();
                if (navController != null) {
                    navController.navigate(R.id.action_global_coloringFragment, d.a(new h_2[]{new h_2("template", template.toKey()), new h_2("selectedTabName", "templates")}), null);
                }
            } else {
                templateDownloadCallbacks.parent.getSubscriptionViewModel().setSource("any");
                String subscriptionType = templateDownloadCallbacks.parent.getSubscriptionViewModel().getSubscriptionType("coloring");
                NavController navController2 = templateDownloadCallbacks.parent.getNavController();
                if (navController2 != null) {
                    navController2.navigate(R.id.action_global_subscriptionFragment, d.a(new h_2[]{new h_2("subscription_type", subscriptionType), new h_2("extra_touch_point", "item_tap")}), null);
                }
            }
        }
        return o.a;
    }

    public NavigateOnResultTask(TemplateAdapter3 templateAdapter3, Template template) {
        super(0);
        this.host = templateAdapter3;
        this.state = template;
    }
}
