/*
 * Gson model of a banner, read from the JSON keys name, image_url and deep_link. A type is
 * attached afterwards through setType. Equality and hashing cover all four fields, type included.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Generic banner.
 */
public final class Banner {

    /**
     * transient keeps Gson from reading or writing this field, so it stays null after parsing
     * until setType is called.
     */
    public transient BaseBanner type;
    @SerializedName("name")
    public String name;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("deep_link")
    public String deepLink;

    public final String getName() {
      return this.name;
    }

    public final String getImageUrl() {
      return this.imageUrl;
    }

    public final String getDeepLink() {
      return this.deepLink;
    }

    public final BaseBanner getType() {
      return this.type;
    }

    public final void setType(BaseBanner type) {
      this.type = type;
    }

    public String toString() {
      return "Banner(name=" + this.name + ", imageUrl=" + this.imageUrl + ", deepLink=" + this.deepLink + ", type=" + this.type + ")";
    }

    /**
     * Folds each field into a running total multiplied by 31, with null counting as 0: ((name*31 +
     * imageUrl)*31 + deepLink)*31 + type. An all-null banner therefore hashes to 0.
     */
    public int hashCode() {
      int typeHash = 0;
      String value = this.name;
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.imageUrl;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.deepLink;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      BaseBanner bannerType = this.type;
      if (bannerType != null) {
         typeHash = bannerType.hashCode();
      }

      return result + typeHash;
   }

    public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Banner) {
            Banner banner = (Banner)other;
            // Fields compare null-safely. Because type takes part, calling setType changes both
            // equality and hash, so a banner should not be retyped while it sits in a hash-based
            // collection.
            if (Intrinsics.areEqual(this.name, banner.name) && Intrinsics.areEqual(this.imageUrl, banner.imageUrl) && Intrinsics.areEqual(this.deepLink, banner.deepLink) && Intrinsics.areEqual(this.type, banner.type)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
