/*
 * Gson-mapped record of a "status" object, which maps string keys to booleans, together with a
 * "version" number.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class PaidStatusData {
    @SerializedName("status")
    public Map<String, Boolean> paidStatus;

    @SerializedName("version")
    public int version;

    public final Map<String, Boolean> getPaidStatus() {
        return this.paidStatus;
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * Gson uses a no-argument constructor when one exists. If the JSON leaves out a key, that
     * field keeps the empty map or the version 0 set here.
     */
    public PaidStatusData() {
        Map<String, Boolean> initialStatus = kotlin.collections.MapsKt.emptyMap();
        this.version = 0;
        this.paidStatus = initialStatus;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PaidStatusData) {
                PaidStatusData paidStatusData = (PaidStatusData) obj;
                return this.version == paidStatusData.version && Intrinsics.areEqual(this.paidStatus, paidStatusData.paidStatus);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The version is hashed first and multiplied by 31. A null map adds 0.
        int result = Integer.hashCode(this.version) * 31;
        Map<String, Boolean> map = this.paidStatus;
        return result + (map != null ? map.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("PaidStatusData(version=");
        builder.append(this.version);
        // The label here reads paidStatusChanges, not the field name.
        builder.append(", paidStatusChanges=");
        builder.append(this.paidStatus);
        builder.append(")");
        return builder.toString();
    }
}
