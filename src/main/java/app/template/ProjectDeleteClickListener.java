package app.template;

import android.view.View;

import app.coloring.ui.TemplateDownloadListener;
import app.template.model.Template;

import java.io.File;

public final class ProjectDeleteClickListener implements View.OnClickListener {
    public final SavedTemplateAdapter.TemplateViewHolder holder;
    public final Template template;
    public final SavedTemplateAdapter adapter;

    public ProjectDeleteClickListener(SavedTemplateAdapter savedTemplateAdapter, SavedTemplateAdapter.TemplateViewHolder templateViewHolder, Template template) {
        this.adapter = savedTemplateAdapter;
        this.holder = templateViewHolder;
        this.template = template;
    }

    @Override
    public final void onClick(View view) {
        // The selection is cleared and the row redrawn before deleting, so the mask hides even
        // without a listener.
        this.adapter.selectedPosition = -1;
        this.adapter.c(this.holder.c());
        SavedTemplateAdapter.TemplateSelectionListener templateSelectionListener = this.adapter.selectionListener;
        if (templateSelectionListener != null) {
            Template template = this.template;
            // The listener must be a TemplateDownloadListener, or this throws ClassCastException.
            TemplateDownloadListener downloadListener = (TemplateDownloadListener) templateSelectionListener;
            // File.delete returns false rather than throwing for a missing file, so the record is
            // still removed.
            new File(template.filePath).delete();
            new File(template.previewPath).delete();
            new File(template.thumbnailPath).delete();
            // Files go first, then the stored template, then the logged event.
            downloadListener.fragment.getViewModel().deleteTemplate(template.id);
            downloadListener.fragment.getViewModel().logTemplateDeleted(template.categoryName, template.id, template.index, template.premium);
        }
    }
}
