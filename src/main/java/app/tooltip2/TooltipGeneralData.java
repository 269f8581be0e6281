/*
 * The top level of the tooltip configuration: a version number and a list of per-screen entries
 * read from the JSON key "screens". equals and hashCode compare the version first and then the
 * list, which relies on each TooltipScreenData's own equals and hashCode.
 */
package app.tooltip2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TooltipGeneralData {

    @SerializedName("screens")
    public List<TooltipScreenData> tooltipScreenList;
    @SerializedName("version")
    public int version;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TooltipGeneralData) {
                TooltipGeneralData tooltipGeneralData = (TooltipGeneralData) obj;
                // A null list equals only another null list; non-null lists are compared element
                // by element in order.
                if (!(this.version == tooltipGeneralData.version) || !Intrinsics.areEqual(this.tooltipScreenList, tooltipGeneralData.tooltipScreenList)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final List<TooltipScreenData> getScreens() {
        return this.tooltipScreenList;
    }

    @Override
    public int hashCode() {
        // Example: version 3 with a null list hashes to 3*31 + 0 = 93.
        int hashCode = Integer.hashCode(this.version) * 31;
        List<TooltipScreenData> list = this.tooltipScreenList;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TooltipGeneralData(version=");
        sb.append(this.version);
        sb.append(", tooltipScreenList=");
        sb.append(this.tooltipScreenList);
        sb.append(")");
        return sb.toString();
    }
}
