package app.coloring.ui;

import app.template.TemplatesAdapter;

/**
 * Holds the templates fragment for the adapter's selection callbacks.
 */
public final class TemplateDownloadListener implements TemplatesAdapter.TemplateSelectionListener {
    public final TemplatesFragment parent;

    public TemplateDownloadListener(TemplatesFragment templatesFragment) {
        this.parent = templatesFragment;
    }
}
