package app.coloring.ui;

import app.template.TemplatesAdapter;

/**
 * Holds the templates fragment for the adapter's template callbacks.
 */
public final class TemplateDownloadCallbacks implements TemplatesAdapter.TemplateListener {
    public final TemplatesFragment parent;

    public TemplateDownloadCallbacks(TemplatesFragment templatesFragment) {
        this.parent = templatesFragment;
    }
}
