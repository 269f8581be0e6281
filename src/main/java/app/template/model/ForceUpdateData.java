/*
 * Holds force-update settings that Gson reads from JSON: an enable flag, a version code, two URL
 * strings, and title, message and button texts with their color strings. Gson fills each field
 * from the key in its annotation, and keys absent from the JSON leave fields at false, 0 or null.
 * Equality and hashing are by value over all eleven fields, so two payloads match only when every
 * field matches.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

// Force-update payload parsed from settings.
public final class ForceUpdateData {

    /**
     * Gson writes this field by reflection from enable_force_update; Java allows the field and the
     * getter isEnableForceUpdate() to share a name because one is a field and the other a method.
     */
    @SerializedName("enable_force_update")
    public boolean isEnableForceUpdate;

    @SerializedName("version_code")
    public int versionCode;

    @SerializedName("market_url")
    public String marketUrl;

    /**
     * Both URL fields hold plain strings; this class never parses or checks them.
     */
    @SerializedName("graphics_url")
    public String graphicsUrl;

    @SerializedName("title")
    public String title;

    /**
     * Color fields stay as raw strings here; nothing in this class parses them into color ints the
     * way ColorPair does with Color.parseColor.
     */
    @SerializedName("title_color")
    public String titleColor;

    @SerializedName("message")
    public String message;

    @SerializedName("message_color")
    public String messageColor;

    @SerializedName("button_text")
    public String buttonText;

    @SerializedName("button_color")
    public String buttonColor;

    @SerializedName("button_text_color")
    public String buttonTextColor;

    public final boolean isEnableForceUpdate() {
        return isEnableForceUpdate;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getGraphicsUrl() {
        return graphicsUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final String getTitleColor() {
        return titleColor;
    }

    public final String getMessage() {
        return message;
    }

    public final String getMessageColor() {
        return messageColor;
    }

    public final String getButtonText() {
        return buttonText;
    }

    public final String getButtonColor() {
        return buttonColor;
    }

    public final String getButtonTextColor() {
        return buttonTextColor;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other)
            return true;

        if (other instanceof ForceUpdateData) {
            ForceUpdateData that = (ForceUpdateData)other;
            // Compares fields in declaration order and stops at the first mismatch; strings go
            // through Intrinsics.areEqual, which treats two nulls as equal and otherwise calls
            // equals.
            if ((isEnableForceUpdate == that.isEnableForceUpdate))
                if ((versionCode == that.versionCode))
                    if (Intrinsics.areEqual((java.lang.Object)marketUrl, (java.lang.Object)that.marketUrl))
                        if (Intrinsics.areEqual((java.lang.Object)graphicsUrl, (java.lang.Object)that.graphicsUrl))
                            if (Intrinsics.areEqual((java.lang.Object)title, (java.lang.Object)that.title))
                                if (Intrinsics.areEqual((java.lang.Object)titleColor, (java.lang.Object)that.titleColor))
                                    if (Intrinsics.areEqual((java.lang.Object)message, (java.lang.Object)that.message))
                                        if (Intrinsics.areEqual((java.lang.Object)messageColor, (java.lang.Object)that.messageColor))
                                            if (Intrinsics.areEqual((java.lang.Object)buttonText, (java.lang.Object)that.buttonText))
                                                if (Intrinsics.areEqual((java.lang.Object)buttonColor, (java.lang.Object)that.buttonColor))
                                                    if (Intrinsics.areEqual((java.lang.Object)buttonTextColor, (java.lang.Object)that.buttonTextColor))
                                                        return true;

        }

        return false;
    }

    @java.lang.Override
    public int hashCode() {
        // Starts from 1 or 0 for the flag and folds each later field with multiplier 31, using 0
        // for a null string; for example flag true and versionCode 5 give 31*1+5 = 36 before the
        // strings are folded in.
        int $result = isEnableForceUpdate ? 1 : 0;
        $result = 31 * $result + java.lang.Integer.hashCode(versionCode);
        $result = 31 * $result + (marketUrl != null ? marketUrl.hashCode() : 0);
        $result = 31 * $result + (graphicsUrl != null ? graphicsUrl.hashCode() : 0);
        $result = 31 * $result + (title != null ? title.hashCode() : 0);
        $result = 31 * $result + (titleColor != null ? titleColor.hashCode() : 0);
        $result = 31 * $result + (message != null ? message.hashCode() : 0);
        $result = 31 * $result + (messageColor != null ? messageColor.hashCode() : 0);
        $result = 31 * $result + (buttonText != null ? buttonText.hashCode() : 0);
        $result = 31 * $result + (buttonColor != null ? buttonColor.hashCode() : 0);
        $result = 31 * $result + (buttonTextColor != null ? buttonTextColor.hashCode() : 0);
        return $result;
    }

    @java.lang.Override
    public java.lang.String toString() {
        // Lists all eleven fields by name in declaration order.
        return "ForceUpdateData(isEnableForceUpdate=" + isEnableForceUpdate + ", versionCode=" + versionCode + ", marketUrl=" + marketUrl + ", graphicsUrl=" + graphicsUrl + ", title=" + title + ", titleColor=" + titleColor + ", message=" + message + ", messageColor=" + messageColor + ", buttonText=" + buttonText + ", buttonColor=" + buttonColor + ", buttonTextColor=" + buttonTextColor + ")";
    }
}
