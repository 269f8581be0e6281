/*
 * Carries a count and a list of subscription names that Gson fills from JSON. Equality and hashing
 * treat a null list as matching only another null list, and they compare non-null lists element by
 * element in order.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionAppStart {
    @SerializedName("count")
    public int count;
    @SerializedName("subscriptions")
    public List<String> subscriptions;

    public final int getCount() {
        return this.count;
    }

    public final List<String> getSubscriptions() {
        return this.subscriptions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubscriptionAppStart) {
                SubscriptionAppStart subscriptionAppStart = (SubscriptionAppStart) obj;
                // Intrinsics.areEqual checks for null first: two null lists are equal, a single
                // null list is not, and otherwise List.equals decides.
                if (this.count == subscriptionAppStart.count && Intrinsics.areEqual(this.subscriptions, subscriptionAppStart.subscriptions)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.count) * 31;
        List<String> subscriptions = this.subscriptions;
        // A null list adds 0 to the hash, so count 3 with no list hashes to 93.
        return result + (subscriptions != null ? subscriptions.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SubscriptionAppStart(count=");
        sb.append(this.count);
        sb.append(", subscriptions=");
        sb.append(this.subscriptions);
        sb.append(")");
        return sb.toString();
    }
}
