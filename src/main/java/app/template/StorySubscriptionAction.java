package app.template;

import androidx.navigation.NavController;

import app.coloring.ui.StoryDetailsCallbacks;
import app.template.model.StoryTemplate;

import com.renlenex.coloring.R;

public final class StorySubscriptionAction extends s.u.c.j implements s.u.b.a {
    public final StoryTemplateAdapter adapter;
    public final StoryTemplate storyTemplate;

    public StorySubscriptionAction(StoryTemplateAdapter storyTemplateAdapter, StoryTemplate storyTemplate) {
        super(0);
        this.adapter = storyTemplateAdapter;
        this.storyTemplate = storyTemplate;
    }

    @Override
    public Object b() {
        // Without a listener nothing happens, and a set listener must be a StoryDetailsCallbacks.
        StoryTemplateAdapter.StoryTemplateListener storyTemplateListener = this.adapter.listener;
        if (storyTemplateListener != null) {
            // Everything below uses this copy of the story template.
            StoryTemplate template = StoryTemplate.copy$default(this.storyTemplate, null, null, null, 0, false, false, false, false, false, 511);
            StoryDetailsCallbacks callbacks = (StoryDetailsCallbacks) storyTemplateListener;
            // The subscription screen opens only for a premium template when there is no
            // subscription, purchase or free access; free templates always open.
            if (!callbacks.fragment.getViewModel().hasSubscription() && !callbacks.fragment.getViewModel().hasPurchase() && !callbacks.fragment.getViewModel().hasFreeAccess() && template.premium) {
                callbacks.fragment.getViewModel().setSource("from_story");
                String destination = callbacks.fragment.getViewModel().getSubscriptionDestination("coloring");
                NavController navController = callbacks.fragment.getNavController();
                if (navController != null) {
                    navController.a(R.id.action_global_subscriptionFragment, p.a.d.a(new s.h_2[]{new s.h_2("subscription_type", destination), new s.h_2("extra_touch_point", "item_tap")}), null);
                }
            } else {
                callbacks.fragment.getViewModel().reportStatus("success");
                NavController navController2 = callbacks.fragment.getNavController();
                if (navController2 != null) {
                    // position may be null and is passed on unchanged.
                    s.h_2[] pairs = new s.h_2[4];
                    pairs[0] = new s.h_2<>("template", template.toDescriptor());
                    pairs[1] = new s.h_2<>("selectedTabName", "story");
                    String storyName = callbacks.story.name;
                    pairs[2] = new s.h_2<>("story_name", storyName);
                    Integer position = template.position;
                    pairs[3] = new s.h_2<>("position", position);
                    navController2.a(R.id.action_global_coloringFragment, p.a.d.a(pairs), null);
                }
            }
            // Logged on both paths, including when the subscription screen opens.
            callbacks.fragment.getViewModel().logStoryOpened(callbacks.story.name, template);
        }
        return s.o.a;
    }
}
