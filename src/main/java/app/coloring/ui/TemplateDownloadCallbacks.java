/*
 * Template listener for the used templates adapter; its constructor only stores the owning
 * TemplatesFragment as parent.
 */
package app.coloring.ui;

import app.template.UsedTemplatesAdapter;

public final class TemplateDownloadCallbacks implements UsedTemplatesAdapter.TemplateListener {
    public final TemplatesFragment parent;

    public TemplateDownloadCallbacks(TemplatesFragment templatesFragment) {
        this.parent = templatesFragment;
    }
}
