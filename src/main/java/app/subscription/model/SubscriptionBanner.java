/*
 * Describes banner media as three strings that Gson reads from JSON: an image URL, a video URL and
 * a type. Any of the three may be null when its key is missing, and equality, hashing and toString
 * all accept null fields.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionBanner {

    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("type")
    public String type;

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubscriptionBanner) {
                SubscriptionBanner subscriptionBanner = (SubscriptionBanner) obj;
                // All three fields must match, and null matches only null; type takes part in the
                // comparison like the other two fields.
                if (Intrinsics.areEqual(this.imageUrl, subscriptionBanner.imageUrl) && Intrinsics.areEqual(this.videoUrl, subscriptionBanner.videoUrl) && Intrinsics.areEqual(this.type, subscriptionBanner.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String imageUrl = this.imageUrl;
        int typeHash = 0;
        // Folds the fields as ((image*31)+video)*31+type and counts a null as 0. For example, an
        // image hash of 5, a null video and a type hash of 2 give (155+0)*31+2 = 4807.
        int result = (imageUrl != null ? imageUrl.hashCode() : 0) * 31;
        String videoUrl = this.videoUrl;
        result = (result + (videoUrl != null ? videoUrl.hashCode() : 0)) * 31;
        String type = this.type;
        if (type != null) {
            typeHash = type.hashCode();
        }
        return result + typeHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SubscriptionBanner(imageUrl=");
        sb.append(this.imageUrl);
        sb.append(", videoUrl=");
        sb.append(this.videoUrl);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(")");
        return sb.toString();
    }
}
