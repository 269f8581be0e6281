/*
 * The top-level subscription config as Gson parses it: a version, the subscription types, a list
 * of entry points, the app-start settings and a list of banner destinations. Equality and hashing
 * reach into the nested objects and lists through each class's own equals and hashCode. Two
 * configs are therefore equal only when every nested value matches.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionData {

    /**
     * A missing version leaves 0. There is no getter for it, but it still takes part in equality,
     * hashing and toString.
     */
    @SerializedName("version")
    public int version;
    @SerializedName("subscriptions")
    public SubscriptionTypes subscriptionTypes;
    /**
     * The entry points keep their JSON order. The list is null when the key is missing and empty
     * when the array is empty, and those two cases are not equal.
     */
    @SerializedName("entry_points")
    public List<SubscriptionEntryPoint> entryPoints;
    @SerializedName("app_start")
    public SubscriptionAppStart appStart;
    @SerializedName("banners")
    public List<SubscriptionBannerDestination> banners;

    public final List<SubscriptionEntryPoint> getEntryPoints() {
        return this.entryPoints;
    }

    public final SubscriptionAppStart getAppStart() {
        return this.appStart;
    }

    public final List<SubscriptionBannerDestination> getBanners() {
        return this.banners;
    }

    public final SubscriptionTypes getSubscriptionTypes() {
        return this.subscriptionTypes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubscriptionData) {
                SubscriptionData subscriptionData = (SubscriptionData) obj;
                // version is compared first as an int, then each reference field goes through
                // Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals.
                if (this.version == subscriptionData.version && Intrinsics.areEqual(this.subscriptionTypes, subscriptionData.subscriptionTypes) && Intrinsics.areEqual(this.entryPoints, subscriptionData.entryPoints) && Intrinsics.areEqual(this.appStart, subscriptionData.appStart) && Intrinsics.areEqual(this.banners, subscriptionData.banners)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based fold in declaration order, with null counted as 0. The list
        // hashes come from List.hashCode, which combines the hashCode of each element, for example
        // SubscriptionEntryPoint's.
        int result = Integer.hashCode(this.version) * 31;
        SubscriptionTypes subscriptionTypes = this.subscriptionTypes;
        int bannersHash = 0;
        result = (result + (subscriptionTypes != null ? subscriptionTypes.hashCode() : 0)) * 31;
        List<SubscriptionEntryPoint> entryPoints = this.entryPoints;
        result = (result + (entryPoints != null ? entryPoints.hashCode() : 0)) * 31;
        SubscriptionAppStart appStart = this.appStart;
        result = (result + (appStart != null ? appStart.hashCode() : 0)) * 31;
        List<SubscriptionBannerDestination> banners = this.banners;
        if (banners != null) {
            bannersHash = banners.hashCode();
        }
        return result + bannersHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SubscriptionData(version=");
        sb.append(this.version);
        sb.append(", subscriptionTypes=");
        sb.append(this.subscriptionTypes);
        sb.append(", entryPoints=");
        sb.append(this.entryPoints);
        // The printed labels subscriptionAppStart and subscriptionBanners differ from the field
        // names appStart and banners.
        sb.append(", subscriptionAppStart=");
        sb.append(this.appStart);
        sb.append(", subscriptionBanners=");
        sb.append(this.banners);
        sb.append(")");
        return sb.toString();
    }
}
