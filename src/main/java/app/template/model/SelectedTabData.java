/*
 * Gson model holding a version and the index of the tab shown first, read from the keys version
 * and defaultTab.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;

/**
 * Contains the initial tab index when opening home screen
 */
public final class SelectedTabData {
    @SerializedName("version")
    public int version;
    /**
     * Read from the JSON key defaultTab; both ints default to 0 when their keys are missing.
     */
    @SerializedName("defaultTab")
    public int selectedTab;

    public final int getSelectedTab() {
      return this.selectedTab;
    }

    public String toString() {
      return "SelectedTabData(version=" + this.version + ", selectedTab=" + this.selectedTab + ")";
    }

    public int hashCode() {
      // Integer.hashCode returns the value itself, so version 2 with tab 1 hashes to 2*31+1 = 63.
      return Integer.hashCode(this.version) * 31 + Integer.hashCode(this.selectedTab);
    }

    public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SelectedTabData) {
            SelectedTabData data = (SelectedTabData)other;
            if (this.version == data.version && this.selectedTab == data.selectedTab) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
