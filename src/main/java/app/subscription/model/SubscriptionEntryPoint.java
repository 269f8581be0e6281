/*
 * Describes one entry point as from and to strings plus a name, all filled by Gson from JSON. It
 * behaves as a value object: the three strings, each of which may be null, decide both equality
 * and the hash. SubscriptionData uses this when it compares and hashes its entry-point list
 * element by element.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionEntryPoint {

    @SerializedName("from")
    public String from;
    @SerializedName("to")
    public String to;
    @SerializedName("name")
    public String name;

    public final String getFrom() {
        return this.from;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTo() {
        return this.to;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubscriptionEntryPoint) {
                SubscriptionEntryPoint subscriptionEntryPoint = (SubscriptionEntryPoint) obj;
                // The two objects must agree on from, to and name, and null matches only null.
                if (Intrinsics.areEqual(this.from, subscriptionEntryPoint.from) && Intrinsics.areEqual(this.to, subscriptionEntryPoint.to) && Intrinsics.areEqual(this.name, subscriptionEntryPoint.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String from = this.from;
        int nameHash = 0;
        // The hash is ((from*31)+to)*31+name, with null counted as 0. A from hash of 1, a null to
        // and a name hash of 3 give 31*31+3 = 964.
        int result = (from != null ? from.hashCode() : 0) * 31;
        String to = this.to;
        result = (result + (to != null ? to.hashCode() : 0)) * 31;
        String name = this.name;
        if (name != null) {
            nameHash = name.hashCode();
        }
        return result + nameHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SubscriptionEntryPoint(from=");
        sb.append(this.from);
        sb.append(", to=");
        sb.append(this.to);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(")");
        return sb.toString();
    }
}
