/*
 * Holds a versioned on/off flag that Gson reads from JSON, where the keys "version" and
 * "is_force_free" fill the two public fields. Equality, hashing and the text form all use both
 * fields, so two instances with the same pair can stand in for each other as map or set keys.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;

public final class ForceFreeData {
    /**
     * The initializers give 0 and false when the JSON leaves a key out, because Gson runs the
     * no-argument constructor before it fills the fields.
     */
    @SerializedName("version")
    public int version = 0;
    @SerializedName("is_force_free")
    public boolean isForceFree = false;

    public final boolean isForceFree() {
        return isForceFree;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ForceFreeData) {
                ForceFreeData forceFreeData = (ForceFreeData) obj;
                if (this.version == forceFreeData.version) {
                    if (this.isForceFree == forceFreeData.isForceFree) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so version 2 with the flag true gives 2*31+1 =
        // 63, and with the flag false gives 62.
        int result = Integer.hashCode(this.version) * 31;
        boolean forceFree = this.isForceFree;
        int forceFreeHash = 0;
        if (forceFree) {
            forceFreeHash = 1;
        }
        return result + forceFreeHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ForceFreeData(version=");
        sb.append(this.version);
        sb.append(", isForceFree=");
        sb.append(this.isForceFree);
        sb.append(")");
        return sb.toString();
    }
}
