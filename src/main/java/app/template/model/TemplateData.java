package app.template.model;

import java.util.ArrayList;

/**
 * JSON model of the template list and its version.
 */
public final class TemplateData {
    @h.f.d.e0.c("version")
    public int version;

    /**
     * Returns null if templates was never assigned.
     */
    public final ArrayList<RemoteTemplate> getTemplates() {
        return this.templates;
    }

    @h.f.d.e0.c("templates")
    public ArrayList<RemoteTemplate> templates;

    public final int getVersion() {
        return this.version;
    }

}
