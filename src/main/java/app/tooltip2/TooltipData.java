/*
 * Holds a tooltip's look and behavior: type, gravity, colors, corner radius, shadow depth, title
 * and subtitle text with their colors and gravities, an image path, a duration, and close and
 * ripple flags. It has no logic beyond value semantics. equals compares every field, hashCode
 * chains every field with the usual 31 multiplier, and toString lists them all, so instances
 * parsed from identical JSON are equal and hash alike. Several Java field names differ from their
 * JSON keys.
 */
package app.tooltip2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TooltipData {

    /**
     * Colors are kept as raw strings; nothing here parses or validates them.
     */
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("duration")
    public long duration;
    @SerializedName("gravity")
    public String gravity;
    @SerializedName("image_path")
    public String imagePath;
    /**
     * Read from the JSON key "force_close" and exposed through isClosable().
     */
    @SerializedName("force_close")
    public boolean isClosable;

    /**
     * A primitive boolean, so it stays false when the key is absent from the JSON.
     */
    @SerializedName("show_ripple")
    public boolean isShowRipple;
    @SerializedName("radius")
    public int radius;

    @SerializedName("ripple_color")
    public String rippleColor;
    /**
     * Read from the JSON key "shadow_depth" and exposed through getShadowWidth().
     */
    @SerializedName("shadow_depth")
    public int shadowWidth;

    @SerializedName("sub_title")
    public String subTitle;

    @SerializedName("sub_title_color")
    public String subTitleColor;

    @SerializedName("sub_title_gravity")
    public String subTitleGravity;

    @SerializedName("title")
    public String title;
    @SerializedName("title_color")
    public String titleColor;
    @SerializedName("title_gravity")
    public String titleGravity;

    @SerializedName("type")
    public String type;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TooltipData) {
                TooltipData tooltipData = (TooltipData) obj;
                // Type, gravity and background color are compared null-safely first, then radius;
                // any mismatch returns false at once.
                if (Intrinsics.areEqual((Object) this.type, (Object) tooltipData.type) && Intrinsics.areEqual((Object) this.gravity, (Object) tooltipData.gravity) && Intrinsics.areEqual((Object) this.backgroundColor, (Object) tooltipData.backgroundColor)) {
                    if (this.radius == tooltipData.radius) {
                        // Shadow width and the title, subtitle and image fields come next, then
                        // duration, isClosable with rippleColor, and isShowRipple in separate
                        // checks, all of which must match for true.
                        if (!(this.shadowWidth == tooltipData.shadowWidth) || !Intrinsics.areEqual((Object) this.title, (Object) tooltipData.title) || !Intrinsics.areEqual((Object) this.titleColor, (Object) tooltipData.titleColor) || !Intrinsics.areEqual((Object) this.titleGravity, (Object) tooltipData.titleGravity) || !Intrinsics.areEqual((Object) this.subTitle, (Object) tooltipData.subTitle) || !Intrinsics.areEqual((Object) this.subTitleColor, (Object) tooltipData.subTitleColor) || !Intrinsics.areEqual((Object) this.subTitleGravity, (Object) tooltipData.subTitleGravity) || !Intrinsics.areEqual((Object) this.imagePath, (Object) tooltipData.imagePath)) {
                            return false;
                        }
                        if (!(this.duration == tooltipData.duration)) {
                            return false;
                        }
                        if (!(this.isClosable == tooltipData.isClosable) || !Intrinsics.areEqual((Object) this.rippleColor, (Object) tooltipData.rippleColor)) {
                            return false;
                        }
                        if (!(this.isShowRipple == tooltipData.isShowRipple)) {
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

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getGravity() {
        return this.gravity;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final int getRadius() {
        return this.radius;
    }

    public final String getRippleColor() {
        return this.rippleColor;
    }

    public final int getShadowWidth() {
        return this.shadowWidth;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getSubTitleColor() {
        return this.subTitleColor;
    }

    public final String getSubTitleGravity() {
        return this.subTitleGravity;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTitleColor() {
        return this.titleColor;
    }

    public final String getTitleGravity() {
        return this.titleGravity;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        String type = this.type;
        int rippleHash = 0;
        // Fields are folded in the order type, gravity, backgroundColor, radius, shadowWidth,
        // title, titleColor, titleGravity, subTitle, subTitleColor, subTitleGravity, imagePath,
        // duration, isClosable, rippleColor, isShowRipple; the running sum is multiplied by 31
        // before each next field, and null strings add 0.
        int typeHash = (type != null ? type.hashCode() : 0) * 31;
        String gravity = this.gravity;
        int gravityHash = (typeHash + (gravity != null ? gravity.hashCode() : 0)) * 31;
        String backgroundColor = this.backgroundColor;
        int shadowHash = (((((gravityHash + (backgroundColor != null ? backgroundColor.hashCode() : 0)) * 31) + Integer.hashCode(this.radius)) * 31) + Integer.hashCode(this.shadowWidth)) * 31;
        String title = this.title;
        int titleHash = (shadowHash + (title != null ? title.hashCode() : 0)) * 31;
        String titleColor = this.titleColor;
        int titleColorHash = (titleHash + (titleColor != null ? titleColor.hashCode() : 0)) * 31;
        String titleGravity = this.titleGravity;
        int titleGravityHash = (titleColorHash + (titleGravity != null ? titleGravity.hashCode() : 0)) * 31;
        String subTitle = this.subTitle;
        int subTitleHash = (titleGravityHash + (subTitle != null ? subTitle.hashCode() : 0)) * 31;
        String subTitleColor = this.subTitleColor;
        int subTitleColorHash = (subTitleHash + (subTitleColor != null ? subTitleColor.hashCode() : 0)) * 31;
        String subTitleGravity = this.subTitleGravity;
        int subTitleGravityHash = (subTitleColorHash + (subTitleGravity != null ? subTitleGravity.hashCode() : 0)) * 31;
        String imagePath = this.imagePath;
        // Long.hashCode folds the 64-bit duration to an int as (int)(v ^ (v >>> 32)), so a
        // duration of 3000 hashes to 3000.
        int durationHash = (((subTitleGravityHash + (imagePath != null ? imagePath.hashCode() : 0)) * 31) + Long.hashCode(this.duration)) * 31;
        boolean closable = this.isClosable;
        int showRippleHash = 1;
        if (closable) {
            closable = true;
        }
        int closableHash = (durationHash + (closable ? 1 : 0)) * 31;
        String rippleColor = this.rippleColor;
        if (rippleColor != null) {
            rippleHash = rippleColor.hashCode();
        }
        // Example for the tail: with every earlier term 0, isClosable false, rippleColor null and
        // isShowRipple true, the steps give (0*31+0)*31 + 1 = 1.
        int rippleColorHash = (closableHash + rippleHash) * 31;
        boolean showRipple = this.isShowRipple;
        // showRippleHash starts at 1 and drops to 0 only when isShowRipple is false, so this flag
        // adds 1 or 0 like the other booleans.
        if (!showRipple) {
            showRippleHash = showRipple ? 1 : 0;
        }
        return rippleColorHash + showRippleHash;
    }

    public final boolean isClosable() {
        return this.isClosable;
    }

    public final boolean isShowRipple() {
        return this.isShowRipple;
    }

    @Override
    public String toString() {
        // Lists the fields in the same order as hashCode, with null strings printed as "null".
        StringBuilder sb = new StringBuilder("TooltipData(type=");
        sb.append(this.type);
        sb.append(", gravity=");
        sb.append(this.gravity);
        sb.append(", backgroundColor=");
        sb.append(this.backgroundColor);
        sb.append(", radius=");
        sb.append(this.radius);
        sb.append(", shadowWidth=");
        sb.append(this.shadowWidth);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", titleColor=");
        sb.append(this.titleColor);
        sb.append(", titleGravity=");
        sb.append(this.titleGravity);
        sb.append(", subTitle=");
        sb.append(this.subTitle);
        sb.append(", subTitleColor=");
        sb.append(this.subTitleColor);
        sb.append(", subTitleGravity=");
        sb.append(this.subTitleGravity);
        sb.append(", imagePath=");
        sb.append(this.imagePath);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", isClosable=");
        sb.append(this.isClosable);
        sb.append(", rippleColor=");
        sb.append(this.rippleColor);
        sb.append(", isShowRipple=");
        sb.append(this.isShowRipple);
        sb.append(")");
        return sb.toString();
    }
}
