/*
 * Banner holding a subscription flag and a local file; the file is handed to BaseBanner with null
 * and kept here too. Equality and hashing use only the flag and this class's own localFile field.
 */
package app.template.model;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionBanner extends BaseBanner {

    public final boolean isSubscription;

    public final File localFile;

    public SubscriptionBanner(boolean isSubscription, File localFile) {
        super(localFile, null);
        this.isSubscription = isSubscription;
        this.localFile = localFile;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriptionBanner)) {
            return false;
        }
        SubscriptionBanner subscriptionBanner = (SubscriptionBanner) obj;
        return this.isSubscription == subscriptionBanner.isSubscription && Intrinsics.areEqual(this.localFile, subscriptionBanner.localFile);
    }

    @Override
    public int hashCode() {
        // Flag first: true with a null file gives 1*31 + 0 = 31, false with a null file gives 0,
        // so the flag alone separates such banners.
        int result = this.isSubscription ? 1 : 0;
        result = result * 31 + (this.localFile != null ? this.localFile.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SubscriptionBanner(isSubscription=");
        sb.append(this.isSubscription);
        sb.append(", localFile=");
        sb.append(this.localFile);
        sb.append(")");
        return sb.toString();
    }
}
