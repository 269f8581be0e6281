/*
 * One screen's tooltips: the screen name, an interval duration and the ordered Tooltip list. Value
 * equality checks the screen name, then the interval, then the list, whose comparison calls
 * Tooltip.equals on each element. Two screens therefore match only when every nested tooltip and
 * its TooltipData match.
 */
package app.tooltip2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TooltipScreenData {
    @SerializedName("interval_duration")
    public long intervalDuration;

    @SerializedName("screen_name")
    public String screenName;

    @SerializedName("tooltips")
    public List<Tooltip> tooltips;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TooltipScreenData) {
                TooltipScreenData tooltipScreenData = (TooltipScreenData) obj;
                if (Intrinsics.areEqual((Object) this.screenName, (Object) tooltipScreenData.screenName)) {
                    // Interval and list are checked only after the names match, and a null list
                    // equals only null.
                    if (!(this.intervalDuration == tooltipScreenData.intervalDuration) || !Intrinsics.areEqual(this.tooltips, tooltipScreenData.tooltips)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final long getIntervalDuration() {
        return this.intervalDuration;
    }

    public final String getScreenName() {
        return this.screenName;
    }

    public final List<Tooltip> getTooltips() {
        return this.tooltips;
    }

    @Override
    public int hashCode() {
        String screenName = this.screenName;
        int i = 0;
        int hashCode = screenName != null ? screenName.hashCode() : 0;
        long intervalDuration = this.intervalDuration;
        // The long interval is folded to an int by XOR of its high and low 32 bits; name null,
        // interval 5 and list null give (0*31+5)*31 = 155.
        int result = ((hashCode * 31) + ((int) (intervalDuration ^ (intervalDuration >>> 32)))) * 31;
        List<Tooltip> list = this.tooltips;
        if (list != null) {
            i = list.hashCode();
        }
        return result + i;
    }

    @Override
    public String toString() {
        // Nested tooltips print through each Tooltip.toString, so the output grows with the list.
        StringBuilder sb = new StringBuilder("TooltipScreenData(screenName=");
        sb.append(this.screenName);
        sb.append(", intervalDuration=");
        sb.append(this.intervalDuration);
        sb.append(", tooltips=");
        sb.append(this.tooltips);
        sb.append(")");
        return sb.toString();
    }
}
