/*
 * Applies each observed template list to the story template adapter through a DiffUtil diff. It
 * then posts one of two tasks on the templates RecyclerView, chosen by the subscription state.
 */
package app.coloring.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.template.StoryTemplateAdapter;
import app.template.model.Story;

import com.renlenex.coloring.fragment.StoryDetailsFragment;

import java.util.List;

public final class StoryTemplatesObserver<T> implements Observer {
    public final StoryTemplateAdapter adapter;
    public final StoryDetailsFragment fragment;

    public StoryTemplatesObserver(StoryTemplateAdapter storyTemplateAdapter, StoryDetailsFragment storyDetailsFragment, Story story) {
        this.adapter = storyTemplateAdapter;
        this.fragment = storyDetailsFragment;
    }

    @Override
    public void onChanged(Object obj) {
        List it = (List) obj;
        StoryTemplateAdapter storyTemplateAdapter = this.adapter;
        // The diff is built against the old list before the field is replaced, so the updates it
        // dispatches describe the change from old to new.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new StoryTemplateAdapter.StoryTemplateDiffCallback(storyTemplateAdapter.templates, it));
        storyTemplateAdapter.templates = it;
        diff.dispatchUpdatesTo(storyTemplateAdapter);
        RecyclerView recyclerView;
        // Any one of active, purchased or switch-enabled selects the save task; otherwise the
        // publish task is posted.
        if (this.fragment.getViewModel().isSubscriptionActive() || this.fragment.getViewModel().isSubscriptionPurchased() || this.fragment.getViewModel().isSwitchSubscriptionEnabled()) {
            recyclerView = (RecyclerView) this.fragment.getViewById(ViewIds.story_temp_rec_view);
            if (recyclerView != null) {
                // post queues the task on the view's message queue, so it runs after this callback
                // returns. A missing RecyclerView means no task runs.
                recyclerView.post(new StoryDetailsSaveTask(this.fragment, it));
            }
            return;
        }
        recyclerView = (RecyclerView) this.fragment.getViewById(ViewIds.story_temp_rec_view);
        if (recyclerView != null) {
            recyclerView.post(new StoryDetailsPublishTask(this.fragment, it));
        }
    }
}
