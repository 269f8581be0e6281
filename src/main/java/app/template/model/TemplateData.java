/*
 * Gson model of the template list from key templates, with a version number from key version.
 * templates stays null if its key is missing, so getTemplates can return null.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * JSON model of the template list and its version.
 */
public final class TemplateData {
    @SerializedName("version")
    public int version;

    public final ArrayList<RemoteTemplate> getTemplates() {
        return this.templates;
    }

    @SerializedName("templates")
    public ArrayList<RemoteTemplate> templates;

    public final int getVersion() {
        return this.version;
    }

}
