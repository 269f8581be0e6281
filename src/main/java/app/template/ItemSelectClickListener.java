/*
 * Handles a tap that deletes a user project shown by TemplateAdapter. It first clears the
 * adapter's selection and redraws the row. If a selection listener is set, it then deletes the
 * project's files through ProjectIdUtils and removes the project through the view model of the
 * fragment behind the listener. That listener must be a UserProjectsFragment.ProjectItemCallback.
 */
package app.template;

import android.view.View;

import app.coloring.ui.UserProjectsFragment;
import app.template.model.UserProject;

import com.renlenex.common.utils.ProjectIdUtils;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final TemplateAdapter.TemplateViewHolder holder;
    public final UserProject project;
    public final TemplateAdapter adapter;

    public ItemSelectClickListener(TemplateAdapter templateAdapter, TemplateAdapter.TemplateViewHolder templateViewHolder, UserProject userProject) {
        this.adapter = templateAdapter;
        this.holder = templateViewHolder;
        this.project = userProject;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = -1;
        this.adapter.notifyItemChanged(this.holder.getAdapterPosition());
        TemplateAdapter.TemplateItemListener templateItemListener = this.adapter.getSelectionListener();
        if (templateItemListener != null) {
            UserProject project = this.project;
            UserProjectsFragment.ProjectItemCallback callback = (UserProjectsFragment.ProjectItemCallback) templateItemListener;
            // Files are removed before the view model deletes the project; with no listener both
            // steps are skipped and only the selection is cleared.
            ProjectIdUtils.INSTANCE.deleteProject(project.getProjectPath());
            callback.fragment.getViewModel().deleteUserProject(project);
        }
    }
}
