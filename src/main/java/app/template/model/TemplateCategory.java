/*
 * A template category with a JSON "name", an order index and a localized name. There are three
 * constructors. The full one assigns directly. The mask one swaps in defaults. The no-argument one
 * passes mask 7, which gives an empty name, order -1 and an empty localized name.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateCategory {

    @SerializedName("name")
    public String categoryName;

    /**
     * Without a SerializedName annotation, Gson maps orderIndex and localizedName by their field
     * names.
     */
    public int orderIndex;

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final String getLocalizedName() {
        return this.localizedName;
    }

    public final int getOrderIndex() {
        return this.orderIndex;
    }

    public TemplateCategory(String categoryName, int orderIndex, String localizedName) {
        this.categoryName = categoryName;
        this.orderIndex = orderIndex;
        this.localizedName = localizedName;
    }

    public String localizedName;

    /* Mask bits select defaults: 1 = empty name, 2 = order -1, 4 = localized name falls back to the name. */
    public TemplateCategory(String categoryName, int orderIndex, String localizedName, int defaultsMask) {
        // Bit 4 copies the name into the localized name, after bit 1 has been applied. For
        // example, mask 4 with name "Art" and localized "X" gives "Art" for both, and mask 5 gives
        // "" for both.
        this((defaultsMask & 1) != 0 ? "" : categoryName, (defaultsMask & 2) != 0 ? -1 : orderIndex, (defaultsMask & 4) != 0 ? (defaultsMask & 1) != 0 ? "" : categoryName : localizedName);
    }

    public TemplateCategory() {
        // Because this constructor exists, Gson starts from it. Keys missing from the JSON then
        // leave "", -1 and "" in place instead of null and 0.
        this(null, 0, null, 7);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TemplateCategory) {
                TemplateCategory templateCategory = (TemplateCategory) obj;
                return Intrinsics.areEqual(this.categoryName, templateCategory.categoryName) && this.orderIndex == templateCategory.orderIndex && Intrinsics.areEqual(this.localizedName, templateCategory.localizedName);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String name = this.categoryName;
        // The name hash is multiplied by 31, the order index is added, and the result is
        // multiplied by 31 again before the localized name is added. A null name or localized name
        // adds 0.
        int result = (((name != null ? name.hashCode() : 0) * 31) + Integer.hashCode(this.orderIndex)) * 31;
        String localized = this.localizedName;
        return result + (localized != null ? localized.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("TemplateCategory(categoryName=");
        builder.append(this.categoryName);
        builder.append(", orderIndex=");
        builder.append(this.orderIndex);
        builder.append(", localizedName=");
        builder.append(this.localizedName);
        builder.append(")");
        return builder.toString();
    }
}
