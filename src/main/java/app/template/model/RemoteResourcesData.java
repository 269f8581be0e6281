/*
 * Gson wrapper for a JSON "resources" array, read as a list of RemoteResource.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RemoteResourcesData {
    @SerializedName("resources")
    public List<RemoteResource> remoteResources;

    public final List<RemoteResource> getRemoteResources() {
        return this.remoteResources;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RemoteResourcesData) {
                // List equality compares the elements pairwise and in order through
                // RemoteResource.equals. The same resources in a different order are therefore not
                // equal.
                return Intrinsics.areEqual(this.remoteResources, ((RemoteResourcesData) obj).remoteResources);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        List<RemoteResource> list = this.remoteResources;
        // A null list hashes to 0, while an empty list hashes to 1 under the List contract. Null
        // and empty stay distinct in both equals and hashCode.
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("RemoteResourcesData(remoteResourcesList=");
        builder.append(this.remoteResources);
        builder.append(")");
        return builder.toString();
    }
}
