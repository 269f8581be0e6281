/*
 * Handles a tap on a story template. A paid template, for a user with no active, purchased or
 * switch-enabled subscription, sends the user to the subscription screen. Any other case opens the
 * coloring screen with the template key, story name and order index. Both paths then record a
 * story event for the template. The adapter's listener must be a StoryDetailsCallbacks, whose
 * fragment supplies the view model and navigation and whose story supplies the name.
 */
package app.template;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;

import app.coloring.ui.StoryDetailsCallbacks;
import app.template.model.StoryTemplate;

import com.renlenex.coloring.R;

import kotlin.Pair;

public final class StorySubscriptionAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final StoryTemplateAdapter adapter;
    public final StoryTemplate storyTemplate;

    public StorySubscriptionAction(StoryTemplateAdapter storyTemplateAdapter, StoryTemplate storyTemplate) {
        super(0);
        this.adapter = storyTemplateAdapter;
        this.storyTemplate = storyTemplate;
    }

    @Override
    public kotlin.Unit invoke() {
        StoryTemplateAdapter.StoryTemplateListener storyTemplateListener = this.adapter.listener;
        if (storyTemplateListener != null) {
            StoryTemplate template = StoryTemplate.copy$default(this.storyTemplate, null, null, null, 0, false, false, false, false, false, 511);
            StoryDetailsCallbacks callbacks = (StoryDetailsCallbacks) storyTemplateListener;
            // Only paid templates can lead to the paywall; for example, a free template opens even
            // when all three subscription checks are false.
            if (!callbacks.fragment.getViewModel().isSubscriptionActive() && !callbacks.fragment.getViewModel().isSubscriptionPurchased() && !callbacks.fragment.getViewModel().isSwitchSubscriptionEnabled() && template.paid) {
                // The destination is set just before the lookup whose result becomes the paywall's
                // subscription type.
                callbacks.fragment.getViewModel().setDestination("from_story");
                String destination = callbacks.fragment.getViewModel().findDefaultDestination("coloring");
                NavController navController = callbacks.fragment.getNavController();
                if (navController != null) {
                    navController.navigate(R.id.action_global_subscriptionFragment, BundleKt.bundleOf(new Pair[]{new Pair("subscription_type", destination), new Pair("extra_touch_point", "item_tap")}), null);
                }
            } else {
                callbacks.fragment.getViewModel().setPurchaseSource("success");
                NavController navController2 = callbacks.fragment.getNavController();
                if (navController2 != null) {
                    Pair[] pairs = new Pair[4];
                    pairs[0] = new Pair<>("template", template.toKey());
                    pairs[1] = new Pair<>("selectedTabName", "story");
                    String storyName = callbacks.story.name;
                    pairs[2] = new Pair<>("story_name", storyName);
                    // The template's orderIndex, not the adapter position, goes under "position".
                    Integer position = template.orderIndex;
                    pairs[3] = new Pair<>("position", position);
                    navController2.navigate(R.id.action_global_coloringFragment, BundleKt.bundleOf(pairs), null);
                }
            }
            // Runs after either branch, even when no NavController was available to navigate.
            callbacks.fragment.getViewModel().trackStoryEvent(callbacks.story.name, template);
        }
        return kotlin.Unit.INSTANCE;
    }
}
