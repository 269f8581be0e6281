package app.coloring.ui;

import app.template.TemplateAdapter2;

/**
 * Binds a TemplateLibraryFragment as the template adapter's listener.
 */
public final class ItemWrapper implements TemplateAdapter2.TemplateListener {
    public final TemplateLibraryFragment model;
    public ItemWrapper(TemplateLibraryFragment model){
        this.model = model;
    }
}
