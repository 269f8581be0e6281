/*
 * Gson model of a ribbon, read from the JSON keys screen_name, title and subtitle. Each stays null
 * if its key is missing.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * JSON model of a ribbon: the screen name, a title and a subtitle.
 */
public final class Ribbon {
    @SerializedName("screen_name")
    public String screenName;

    @SerializedName("title")
    public String title;

    @SerializedName("subtitle")
    public String subtitle;

    public final String getScreenName() {
      return this.screenName;
    }

    public final String getTitle() {
      return this.title;
    }

    public final String getSubtitle() {
      return this.subtitle;
    }

    public String toString() {
      return "Ribbon(screenName=" + this.screenName + ", title=" + this.title + ", subtitle=" + this.subtitle + ")";
    }

    /**
     * Folds as (screenName*31 + title)*31 + subtitle with null counting as 0. It covers the same
     * three fields that equals compares, so equal ribbons always hash alike.
     */
    public int hashCode() {
      int subtitleHash = 0;
      String value = this.screenName;
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.title;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.subtitle;
      if (value != null) {
         subtitleHash = value.hashCode();
      }

      return result + subtitleHash;
    }

    public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Ribbon) {
            Ribbon ribbon = (Ribbon)other;
            if (Intrinsics.areEqual(this.screenName, ribbon.screenName) && Intrinsics.areEqual(this.title, ribbon.title) && Intrinsics.areEqual(this.subtitle, ribbon.subtitle)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
