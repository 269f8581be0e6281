/*
 * Gson-mapped settings for listing templates: an order of categories, hidden and new string lists,
 * a per-key map of ordered string lists, and a version. The class relies on the implicit
 * constructor, so any key missing from the JSON leaves its field null, and every getter can return
 * null. Equals, hashCode and toString all cover the same five fields.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class TemplatesData {

    @SerializedName("categories_order")
    public ArrayList<String> categoryOrder;

    @SerializedName("hide")
    public ArrayList<String> hiddenTemplates;

    @SerializedName("new")
    public ArrayList<String> newTemplates;

    /**
     * Each map value is an ordered list of strings under its string key. HashMap itself keeps no
     * key order, so the categoryOrder list is the only source of order among keys.
     */
    @SerializedName("templates_order")
    public HashMap<String, ArrayList<String>> templatesOrder;

    @SerializedName("version")
    public int version;

    public final ArrayList<String> getCategoryOrder() {
        return this.categoryOrder;
    }

    public final ArrayList<String> getHiddenTemplates() {
        return this.hiddenTemplates;
    }

    public final ArrayList<String> getNewTemplates() {
        return this.newTemplates;
    }

    public final HashMap<String, ArrayList<String>> getTemplatesOrder() {
        return this.templatesOrder;
    }

    public final int getVersion() {
        return this.version;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TemplatesData) {
                TemplatesData templatesData = (TemplatesData) obj;
                // Version is compared first as a cheap int check. The lists are then compared
                // element by element and in order, and the map by its entries.
                return this.version == templatesData.version && Intrinsics.areEqual(this.hiddenTemplates, templatesData.hiddenTemplates) && Intrinsics.areEqual(this.newTemplates, templatesData.newTemplates) && Intrinsics.areEqual(this.categoryOrder, templatesData.categoryOrder) && Intrinsics.areEqual(this.templatesOrder, templatesData.templatesOrder);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash takes the fields in the order version, hidden, new, categories, templates
        // order, which differs from the order of declaration. Every field in equals must also
        // appear here.
        int result = Integer.hashCode(this.version) * 31;
        ArrayList<String> hidden = this.hiddenTemplates;
        result = (result + (hidden != null ? hidden.hashCode() : 0)) * 31;
        ArrayList<String> added = this.newTemplates;
        result = (result + (added != null ? added.hashCode() : 0)) * 31;
        ArrayList<String> categories = this.categoryOrder;
        result = (result + (categories != null ? categories.hashCode() : 0)) * 31;
        HashMap<String, ArrayList<String>> order = this.templatesOrder;
        return result + (order != null ? order.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("TemplatesData(version=");
        builder.append(this.version);
        // The labels here differ from both the JSON names and the field names, so log output
        // cannot be matched against the JSON keys one-for-one.
        builder.append(", hiddenTemplatesList=");
        builder.append(this.hiddenTemplates);
        builder.append(", newTemplatesList=");
        builder.append(this.newTemplates);
        builder.append(", categoryOrderList=");
        builder.append(this.categoryOrder);
        builder.append(", templatesOrderMap=");
        builder.append(this.templatesOrder);
        builder.append(")");
        return builder.toString();
    }
}
