/*
 * Resets a used template when tapped. It clears the adapter's selection and redraws the row. If a
 * selection listener is set, it then deletes the template's history, colors JSON and thumbnail
 * files, resets the template by name in the view model and logs the action. The listener must be a
 * TemplateDownloadListener, whose parent fragment owns the view model.
 */
package app.template;

import android.view.View;

import app.coloring.ui.TemplateDownloadListener;
import app.template.model.Template;

import java.io.File;

public final class ProjectDeleteClickListener implements View.OnClickListener {
    public final UsedTemplatesAdapter.TemplateViewHolder holder;
    public final Template template;
    public final UsedTemplatesAdapter adapter;

    public ProjectDeleteClickListener(UsedTemplatesAdapter savedTemplateAdapter, UsedTemplatesAdapter.TemplateViewHolder templateViewHolder, Template template) {
        this.adapter = savedTemplateAdapter;
        this.holder = templateViewHolder;
        this.template = template;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = -1;
        this.adapter.notifyItemChanged(this.holder.getAdapterPosition());
        UsedTemplatesAdapter.TemplateSelectionListener templateSelectionListener = this.adapter.getSelectionListener();
        if (templateSelectionListener != null) {
            Template template = this.template;
            TemplateDownloadListener downloadListener = (TemplateDownloadListener) templateSelectionListener;
            // File.delete returns false instead of throwing when a file is missing, and that
            // result is ignored, so the reset and the log still run.
            new File(template.historyInfoPath).delete();
            new File(template.colorsJsonPath).delete();
            new File(template.thumbnailPath).delete();
            downloadListener.parent.getViewModel().resetTemplate(template.name);
            downloadListener.parent.getViewModel().logProjectAction(template.categoryName, template.name, template.orderIndex, template.paid);
        }
    }
}
