/*
 * On tap, clears the adapter's selection, redraws the row and, if a delete listener is set, asks
 * the user to confirm deleting the story. Before the dialog opens, it starts observing the story's
 * projects from the view model. The observer and the dialog's click listener share one holder for
 * that list. The listener must be a StoryTemplateCallbacks, whose parent fragment supplies the
 * view model, lifecycle owner and context.
 */
package app.template;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.coloring.analytics.CommonUtils;
import app.coloring.ui.DeleteTemplatesClickListener;
import app.coloring.ui.StoriesListObserver;
import app.coloring.ui.StoryTemplateCallbacks;
import app.template.model.Story;

import java.util.ArrayList;

public final class ProjectOpenClickListener implements View.OnClickListener {
    public final UsedStoryAdapter.UsedStoryViewHolder holder;
    public final Story story;
    public final UsedStoryAdapter adapter;

    public ProjectOpenClickListener(UsedStoryAdapter usedStoryAdapter, UsedStoryAdapter.UsedStoryViewHolder usedStoryViewHolder, Story story) {
        this.adapter = usedStoryAdapter;
        this.holder = usedStoryViewHolder;
        this.story = story;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = -1;
        this.adapter.notifyItemChanged(this.holder.getAdapterPosition());
        UsedStoryAdapter.StoryDeleteListener storyDeleteListener = this.adapter.getDeleteListener();
        if (storyDeleteListener != null) {
            Story story = this.story;
            StoryTemplateCallbacks callbacks = (StoryTemplateCallbacks) storyDeleteListener;
            // Both the observer and the dialog listener receive this one holder, which starts out
            // holding an empty list.
            kotlin.jvm.internal.Ref.ObjectRef storiesRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
            storiesRef.element = new ArrayList<>();
            LiveData projectsByCategory = callbacks.parent.getViewModel().projectsByCategory(story.name);
            // A null LiveData skips the observation, but the confirmation dialog still opens.
            if (projectsByCategory != null) {
                // The observation is tied to the fragment's view lifecycle, so it stops when that
                // view is destroyed.
                projectsByCategory.observe(callbacks.parent.getViewLifecycleOwner(), new StoriesListObserver(storiesRef));
            }
            DeleteTemplatesClickListener clickListener = new DeleteTemplatesClickListener(callbacks, storiesRef, story);
            CommonUtils.Helpers.showDeleteConfirmDialog(callbacks.parent.getContext(), clickListener);
        }
    }
}
