/*
 * Template selection listener for the used templates adapter; its constructor only stores the
 * owning TemplatesFragment as parent.
 */
package app.coloring.ui;

import app.template.UsedTemplatesAdapter;

public final class TemplateDownloadListener implements UsedTemplatesAdapter.TemplateSelectionListener {
    public final TemplatesFragment parent;

    public TemplateDownloadListener(TemplatesFragment templatesFragment) {
        this.parent = templatesFragment;
    }
}
