/*
 * Gson record pairing a template name (key "name") with its paid flag (key "is_paid"); instances
 * compare and hash by both values.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StoryTemplateStatus {
    @SerializedName("name")
    public String name;
    @SerializedName("is_paid")
    public boolean isPaid;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoryTemplateStatus)) {
            return false;
        }
        StoryTemplateStatus storyTemplateStatus = (StoryTemplateStatus) obj;
        return Intrinsics.areEqual(this.name, storyTemplateStatus.name) && this.isPaid == storyTemplateStatus.isPaid;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // E.g. name null and isPaid true gives 0*31 + 1 = 1; equal objects share the hash since
        // both methods read the same two fields.
        int result = this.name != null ? this.name.hashCode() : 0;
        result = result * 31 + (this.isPaid ? 1 : 0);
        return result;
    }

    public final boolean isPaid() {
        return this.isPaid;
    }

    @Override
    public String toString() {
        // The printed label is templateName, though the field is name.
        StringBuilder sb = new StringBuilder("StoryTemplateStatus(templateName=");
        sb.append(this.name);
        sb.append(", isPaid=");
        sb.append(this.isPaid);
        sb.append(")");
        return sb.toString();
    }
}
