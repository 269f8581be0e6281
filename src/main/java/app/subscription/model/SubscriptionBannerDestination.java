/*
 * Pairs a banner name with a subscription type, and Gson maps the JSON key "subscription" onto the
 * subscriptionType field. The class acts as a value object: equality and hashing depend on both
 * strings, and either of them may be null.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionBannerDestination {

    @SerializedName("banner_name")
    public String bannerName;
    /**
     * The JSON key is not the field name. Renaming the field leaves parsing working, but changing
     * the annotation value changes which key is read.
     */
    @SerializedName("subscription")
    public String subscriptionType;

    public final String getBannerName() {
        return this.bannerName;
    }

    public final String getSubscriptionType() {
        return this.subscriptionType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubscriptionBannerDestination) {
                SubscriptionBannerDestination subscriptionBannerDestination = (SubscriptionBannerDestination) obj;
                if (Intrinsics.areEqual(this.bannerName, subscriptionBannerDestination.bannerName) && Intrinsics.areEqual(this.subscriptionType, subscriptionBannerDestination.subscriptionType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String bannerName = this.bannerName;
        int subscriptionTypeHash = 0;
        // The hash is name*31+type, with null counted as 0; a name hash of 4 and a type hash of 7
        // give 124+7 = 131.
        int result = (bannerName != null ? bannerName.hashCode() : 0) * 31;
        String subscriptionType = this.subscriptionType;
        if (subscriptionType != null) {
            subscriptionTypeHash = subscriptionType.hashCode();
        }
        return result + subscriptionTypeHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SubscriptionBannerDestination(bannerName=");
        sb.append(this.bannerName);
        sb.append(", subscriptionType=");
        sb.append(this.subscriptionType);
        sb.append(")");
        return sb.toString();
    }
}
