/*
 * One tooltip read by Gson: a view tag taken from the JSON key "id", a session number, a condition
 * flag and nested TooltipData. equals, hashCode and toString cover all four fields in the same
 * order, with null-safe comparisons through Intrinsics.areEqual, so instances behave as values in
 * sets and maps.
 */
package app.tooltip2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Tooltip {
    /**
     * Filled from the JSON key "id", not "viewTag".
     */
    @SerializedName("id")
    public String viewTag;
    @SerializedName("session")
    public int session;
    @SerializedName("condition")
    public boolean condition;
    @SerializedName("tooltip_data")
    public TooltipData tooltipData;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Tooltip) {
                Tooltip tooltip = (Tooltip) obj;
                if (Intrinsics.areEqual((Object) this.viewTag, (Object) tooltip.viewTag)) {
                    if (this.session == tooltip.session) {
                        // Reached only when tags and sessions match; the result then rests on
                        // condition and a null-safe TooltipData equals.
                        if (!(this.condition == tooltip.condition) || !Intrinsics.areEqual(this.tooltipData, tooltip.tooltipData)) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String viewTag = this.viewTag;
        int i = 0;
        // Fields are chained with a 31 multiplier in declaration order, and a null tag or
        // TooltipData adds 0; for example tag null, session 2, condition true and data null give
        // ((0*31+2)*31+1)*31 = 1953.
        int hashCode = (((viewTag != null ? viewTag.hashCode() : 0) * 31) + Integer.hashCode(this.session)) * 31;
        boolean condition = this.condition;
        if (condition) {
            condition = true;
        }
        int result = (hashCode + (condition ? 1 : 0)) * 31;
        TooltipData tooltipData = this.tooltipData;
        if (tooltipData != null) {
            i = tooltipData.hashCode();
        }
        return result + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Tooltip(viewTag=");
        sb.append(this.viewTag);
        sb.append(", session=");
        sb.append(this.session);
        sb.append(", condition=");
        sb.append(this.condition);
        sb.append(", tooltipData=");
        sb.append(this.tooltipData);
        sb.append(")");
        return sb.toString();
    }

    public final int getSession() {
        return this.session;
    }

    public final boolean getCondition() {
        return this.condition;
    }

    public final TooltipData getTooltipData() {
        return this.tooltipData;
    }

    public final String getViewTag() {
        return this.viewTag;
    }
}
