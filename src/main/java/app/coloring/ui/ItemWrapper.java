/*
 * Wraps a TemplateLibraryFragment as LibraryTemplateAdapter's template listener and stores nothing
 * else.
 */
package app.coloring.ui;

import app.template.LibraryTemplateAdapter;

public final class ItemWrapper implements LibraryTemplateAdapter.TemplateListener {
    public final TemplateLibraryFragment model;
    public ItemWrapper(TemplateLibraryFragment model){
        this.model = model;
    }
}
