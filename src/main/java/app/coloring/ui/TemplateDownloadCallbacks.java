package app.coloring.ui;

import app.template.TemplateAdapter3;

/**
 * Holds the templates fragment for the adapter's template callbacks.
 */
public final class TemplateDownloadCallbacks implements TemplateAdapter3.TemplateListener {
    public final TemplatesFragment parent;

    public TemplateDownloadCallbacks(TemplatesFragment templatesFragment) {
        this.parent = templatesFragment;
    }
}
