/*
 * Gson model wrapping the JSON ribbons array. The list is null, not empty, when the key is
 * missing, so callers of getRibbons must handle null.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * JSON model holding the list of ribbons.
 */
public final class RibbonData {
    @SerializedName("ribbons")
    public List<Ribbon> ribbons;

    public final List<Ribbon> getRibbons() {
      return this.ribbons;
    }

    public String toString() {
      return "RibbonData(ribbons=" + this.ribbons + ")";
    }

    /**
     * Uses the list's own hash, or 0 when the list is null.
     */
    public int hashCode() {
      List list = this.ribbons;
      return list != null ? list.hashCode() : 0;
    }

    public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof RibbonData) {
            RibbonData data = (RibbonData)other;
            if (Intrinsics.areEqual(this.ribbons, data.ribbons)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
