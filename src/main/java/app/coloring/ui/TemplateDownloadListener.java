package app.coloring.ui;

import app.template.TemplateAdapter3;

/**
 * Holds the templates fragment for the adapter's selection callbacks.
 */
public final class TemplateDownloadListener implements TemplateAdapter3.TemplateSelectionListener {
    public final TemplatesFragment parent;

    public TemplateDownloadListener(TemplatesFragment templatesFragment) {
        this.parent = templatesFragment;
    }
}
