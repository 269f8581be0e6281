/*
 * Gson-mapped entry for one remote resource: a tag, a URL and the JSON "hide" flag. It has no
 * explicit constructor, so a missing key leaves its field null, or false for hidden.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteResource {

    @SerializedName("hide")
    public boolean hidden;

    @SerializedName("resource_tag")
    public String resourceTag;

    @SerializedName("resource_url")
    public String resourceUrl;

    public final boolean getHidden() {
        return this.hidden;
    }

    public final String getResourceTag() {
        return this.resourceTag;
    }

    public final String getResourceUrl() {
        return this.resourceUrl;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RemoteResource) {
                RemoteResource remoteResource = (RemoteResource) obj;
                // All three fields must match. Strings are compared null-safely through
                // Intrinsics.areEqual.
                return Intrinsics.areEqual(this.resourceTag, remoteResource.resourceTag) && Intrinsics.areEqual(this.resourceUrl, remoteResource.resourceUrl) && this.hidden == remoteResource.hidden;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String tag = this.resourceTag;
        int result = (tag != null ? tag.hashCode() : 0) * 31;
        String url = this.resourceUrl;
        result = (result + (url != null ? url.hashCode() : 0)) * 31;
        // The flag adds 1 when true and 0 when false. For example, a null tag, a null URL and
        // hidden set to true give (0*31 + 0)*31 + 1 = 1.
        boolean hiddenFlag = this.hidden;
        if (hiddenFlag) {
            hiddenFlag = true;
        }
        return result + (hiddenFlag ? 1 : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("RemoteResource(resourceTag=");
        builder.append(this.resourceTag);
        builder.append(", resourceUrl=");
        builder.append(this.resourceUrl);
        // The label uses the JSON name hide rather than the field name hidden.
        builder.append(", hide=");
        builder.append(this.hidden);
        builder.append(")");
        return builder.toString();
    }
}
