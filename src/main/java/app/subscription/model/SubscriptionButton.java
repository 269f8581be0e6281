/*
 * Describes one styled button as Gson fills it from the JSON keys in the annotations: its text and
 * subtext, colors, border, gradient, shadow, an animation list, a SKU and a primary flag. Strings
 * and lists stay null and ints stay 0 when a key is missing. equals, hashCode and toString each
 * cover all twenty fields. Any field added later has to go into all three, so that equal buttons
 * still hash alike and print fully.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionButton {
    @SerializedName("text")
    public String text;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("text_align")
    public String textAlign;
    @SerializedName("subtext")
    public String subText;
    @SerializedName("subtext_color")
    public String subTextColor;
    @SerializedName("subtext_align")
    public String subTextAlign;
    /**
     * The SKU is kept exactly as parsed; it is null when the key is missing.
     */
    @SerializedName("sku")
    public String sku;
    /**
     * A missing int key such as corner_radius leaves 0, which cannot be told apart from an
     * explicit 0 in the JSON.
     */
    @SerializedName("corner_radius")
    public int cornerRadius;
    @SerializedName("color")
    public String color;
    @SerializedName("style")
    public String style;
    @SerializedName("border_width")
    public int borderWidth;
    @SerializedName("border_color")
    public String borderColor;
    /**
     * The gradient colors keep their JSON order, and that order matters for equality because
     * List.equals compares position by position.
     */
    @SerializedName("gradient_colors")
    public List<String> gradientColors;
    /**
     * The angle is a plain int, and this class enforces no range on it.
     */
    @SerializedName("gradient_angle")
    public int gradientAngle;
    @SerializedName("shadow_color")
    public String shadowColor;
    /**
     * The opacity is an int, so the JSON value must be a whole number; Gson rejects a fractional
     * value when it reads this field.
     */
    @SerializedName("shadow_opacity")
    public int shadowOpacity;
    @SerializedName("shadow_align")
    public String shadowAlign;
    @SerializedName("shadow_width")
    public int shadowWidth;
    /**
     * A missing primary key leaves false.
     */
    @SerializedName("primary")
    public boolean primary;
    /**
     * The list is null when the key is missing; an empty JSON array gives an empty list, which is
     * not equal to null.
     */
    @SerializedName("animations")
    public List<String> animations;

    public final List<String> getAnimations() {
        return this.animations;
    }

    public final String getBorderColor() {
        return this.borderColor;
    }

    public final int getBorderWidth() {
        return this.borderWidth;
    }

    public final String getColor() {
        return this.color;
    }

    public final int getCornerRadius() {
        return this.cornerRadius;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubscriptionButton) {
                SubscriptionButton subscriptionButton = (SubscriptionButton) obj;
                // Each object field is compared through Intrinsics.areEqual, so null equals only
                // null, and the ints and the boolean are compared with ==. The && chain stops at
                // the first field that differs.
                if (Intrinsics.areEqual(this.text, subscriptionButton.text) && Intrinsics.areEqual(this.textColor, subscriptionButton.textColor) && Intrinsics.areEqual(this.textAlign, subscriptionButton.textAlign) && Intrinsics.areEqual(this.subText, subscriptionButton.subText) && Intrinsics.areEqual(this.subTextColor, subscriptionButton.subTextColor) && Intrinsics.areEqual(this.subTextAlign, subscriptionButton.subTextAlign) && Intrinsics.areEqual(this.sku, subscriptionButton.sku) && this.cornerRadius == subscriptionButton.cornerRadius && Intrinsics.areEqual(this.color, subscriptionButton.color) && Intrinsics.areEqual(this.style, subscriptionButton.style) && this.borderWidth == subscriptionButton.borderWidth && Intrinsics.areEqual(this.borderColor, subscriptionButton.borderColor) && Intrinsics.areEqual(this.gradientColors, subscriptionButton.gradientColors) && this.gradientAngle == subscriptionButton.gradientAngle && Intrinsics.areEqual(this.shadowColor, subscriptionButton.shadowColor) && this.shadowOpacity == subscriptionButton.shadowOpacity && Intrinsics.areEqual(this.shadowAlign, subscriptionButton.shadowAlign) && this.shadowWidth == subscriptionButton.shadowWidth && this.primary == subscriptionButton.primary && Intrinsics.areEqual(this.animations, subscriptionButton.animations)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int getGradientAngle() {
        return this.gradientAngle;
    }

    public final List<String> getGradientColors() {
        return this.gradientColors;
    }

    public final boolean isPrimary() {
        return this.primary;
    }

    @Override
    public int hashCode() {
        // A standard 31-based fold over the fields in declaration order, with null counted as 0
        // and primary counted as 1 or 0.
        String text = this.text;
        int animationsHash = 0;
        int result = (text != null ? text.hashCode() : 0) * 31;
        String textColor = this.textColor;
        result = (result + (textColor != null ? textColor.hashCode() : 0)) * 31;
        String textAlign = this.textAlign;
        result = (result + (textAlign != null ? textAlign.hashCode() : 0)) * 31;
        String subText = this.subText;
        result = (result + (subText != null ? subText.hashCode() : 0)) * 31;
        String subTextColor = this.subTextColor;
        result = (result + (subTextColor != null ? subTextColor.hashCode() : 0)) * 31;
        String subTextAlign = this.subTextAlign;
        result = (result + (subTextAlign != null ? subTextAlign.hashCode() : 0)) * 31;
        String sku = this.sku;
        // Steps like this one fold two fields at once: first the string, then Integer.hashCode of
        // the following int, which is the int itself.
        result = ((result + (sku != null ? sku.hashCode() : 0)) * 31 + Integer.hashCode(this.cornerRadius)) * 31;
        String color = this.color;
        result = (result + (color != null ? color.hashCode() : 0)) * 31;
        String style = this.style;
        result = ((result + (style != null ? style.hashCode() : 0)) * 31 + Integer.hashCode(this.borderWidth)) * 31;
        String borderColor = this.borderColor;
        result = (result + (borderColor != null ? borderColor.hashCode() : 0)) * 31;
        List<String> gradientColors = this.gradientColors;
        result = ((result + (gradientColors != null ? gradientColors.hashCode() : 0)) * 31 + Integer.hashCode(this.gradientAngle)) * 31;
        String shadowColor = this.shadowColor;
        result = ((result + (shadowColor != null ? shadowColor.hashCode() : 0)) * 31 + Integer.hashCode(this.shadowOpacity)) * 31;
        String shadowAlign = this.shadowAlign;
        result = ((result + (shadowAlign != null ? shadowAlign.hashCode() : 0)) * 31 + Integer.hashCode(this.shadowWidth)) * 31;
        // primary adds 1 when true, so a running value of 10 becomes (10+1)*31 = 341 before the
        // animations hash is added.
        result = (result + (this.primary ? 1 : 0)) * 31;
        List<String> animations = this.animations;
        if (animations != null) {
            animationsHash = animations.hashCode();
        }
        return result + animationsHash;
    }

    public final String getShadowColor() {
        return this.shadowColor;
    }


    public final String getShadowAlign() {
        return this.shadowAlign;
    }

    public final int getShadowWidth() {
        return this.shadowWidth;
    }

    public final String getSku() {
        return this.sku;
    }

    public final String getStyle() {
        return this.style;
    }

    public final String getSubText() {
        return this.subText;
    }

    public final String getSubTextColor() {
        return this.subTextColor;
    }

    public final String getText() {
        return this.text;
    }

    public final String getTextAlign() {
        return this.textAlign;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SubscriptionButton(text=");
        sb.append(this.text);
        sb.append(", textColor=");
        sb.append(this.textColor);
        sb.append(", textAlign=");
        sb.append(this.textAlign);
        sb.append(", subText=");
        sb.append(this.subText);
        sb.append(", subTextColor=");
        sb.append(this.subTextColor);
        sb.append(", subTextAlign=");
        sb.append(this.subTextAlign);
        sb.append(", sku=");
        sb.append(this.sku);
        sb.append(", cornerRadius=");
        sb.append(this.cornerRadius);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(", style=");
        sb.append(this.style);
        sb.append(", borderWidth=");
        sb.append(this.borderWidth);
        sb.append(", borderColor=");
        sb.append(this.borderColor);
        sb.append(", gradientColors=");
        sb.append(this.gradientColors);
        sb.append(", gradientAngle=");
        sb.append(this.gradientAngle);
        sb.append(", shadowColor=");
        sb.append(this.shadowColor);
        sb.append(", shadowOpacity=");
        sb.append(this.shadowOpacity);
        // The label printed for shadowAlign is "shadowGravity", so a search through printed output
        // has to use that label.
        sb.append(", shadowGravity=");
        sb.append(this.shadowAlign);
        sb.append(", shadowWidth=");
        sb.append(this.shadowWidth);
        sb.append(", primary=");
        sb.append(this.primary);
        sb.append(", animations=");
        sb.append(this.animations);
        sb.append(")");
        return sb.toString();
    }
}
