/*
 * Gson model wrapping the JSON banners array, with equality and hashing taken from the list.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * JSON model holding the list of all banners.
 */
public final class BannerData {
    @SerializedName("banners")
    public final List<Banner> bannerList = kotlin.collections.CollectionsKt.emptyList();

    public final List<Banner> getBannerList() {
      return this.bannerList;
    }

    public String toString() {
      return "BannerData(bannerList=" + this.bannerList + ")";
    }

    public int hashCode() {
      // A null list hashes to 0; otherwise the list's own element-based hash is used.
      List list = this.bannerList;
      return list != null ? list.hashCode() : 0;
    }

    public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BannerData) {
            BannerData data = (BannerData)other;
            if (Intrinsics.areEqual(this.bannerList, data.bannerList)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
    }
}
