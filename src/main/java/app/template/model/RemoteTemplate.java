/*
 * Gson model of one template entry, read from the JSON keys name, category, image_url and paid.
 * The field initializers supply empty strings and false when a key is missing, because Gson builds
 * the object through its no-argument constructor.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * JSON model of a single template entry.
 */
public final class RemoteTemplate {

    @SerializedName("name")
    public String name = "";
    @SerializedName("category")
    public String category = "";

    @SerializedName("image_url")
    public String imageUrl = "";

    @SerializedName("paid")
    public boolean paid = false;

    public final String getName() {
        return this.name;
    }

    public final String getCategory() {
        return this.category;
    }

    /**
     * Returns the value read from image_url; toString also labels it downloadUrl.
     */
    public final String getDownloadUrl() {
        return this.imageUrl;
    }

    public final boolean isPaid() {
        return this.paid;
    }

    public String toString() {
        return "RemoteTemplate(name=" + this.name + ", category=" + this.category + ", downloadUrl=" + this.imageUrl + ", paid=" + this.paid + ")";
    }

    public int hashCode() {
        String value = this.name;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.category;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.imageUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        // paid adds 1 when true and 0 when false, so two templates that differ only in paid have
        // hashes one apart.
        int paidHash = this.paid ? 1 : 0;
        if (paidHash != 0) {
            paidHash = 1;
        }

        return result + paidHash;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RemoteTemplate) {
                RemoteTemplate template = (RemoteTemplate)other;
                // The strings compare null-safely and the flag by value; all four must match.
                if (Intrinsics.areEqual(this.name, template.name) && Intrinsics.areEqual(this.category, template.category) && Intrinsics.areEqual(this.imageUrl, template.imageUrl) && this.paid == template.paid) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
