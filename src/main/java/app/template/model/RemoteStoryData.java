/*
 * Gson model of one story, read from the JSON keys name and url. Both stay null when absent, and
 * equality and hashing compare them null-safely.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * JSON model of a single story: its name and url.
 */
public final class RemoteStoryData {
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;

    public final String getName() {
      return this.name;
    }

    public final String getUrl() {
      return this.url;
    }

    public String toString() {
      return "RemoteStoryData(name=" + this.name + ", url=" + this.url + ")";
    }

    /**
     * name hash * 31 + url hash, with null counting as 0, so a story with both fields null hashes
     * to 0.
     */
    public int hashCode() {
      int urlHash = 0;
      String value = this.name;
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.url;
      if (value != null) {
         urlHash = value.hashCode();
      }

      return result + urlHash;
    }

    public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof RemoteStoryData) {
            RemoteStoryData story = (RemoteStoryData)other;
            if (Intrinsics.areEqual(this.name, story.name) && Intrinsics.areEqual(this.url, story.url)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
