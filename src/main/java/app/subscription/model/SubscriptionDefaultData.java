/*
 * A full description of one subscription screen as Gson reads it. It holds a name, the
 * close-button timing and color, the background color, and the title, subtitle and info text with
 * their colors, alignment and sizes. It also holds the button list, a banner, and terms and
 * privacy objects. Texts and colors stay raw strings that this class neither parses nor checks.
 * equals, hashCode and toString each cover all nineteen fields. Floats are compared with
 * Float.compare so that equality and hashing agree.
 */
package app.subscription.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionDefaultData {

    @SerializedName("name")
    public String name;
    /**
     * The JSON key close_show_time lands in closeButtonShowTime, and a missing key leaves 0.0f;
     * this class does not define the unit.
     */
    @SerializedName("close_show_time")
    public float closeButtonShowTime;
    @SerializedName("close_button_color")
    public String closeButtonColor;
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("title_color")
    public String titleColor;
    @SerializedName("title_align")
    public String titleAlign;
    @SerializedName("title")
    public String title;
    /**
     * Float text sizes default to 0.0f when absent, the same as the show time.
     */
    @SerializedName("title_text_size")
    public float titleTextSize;
    @SerializedName("subtitle_color")
    public String subtitleColor;
    @SerializedName("subtitle_align")
    public String subtitleAlign;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("subtitle_text_size")
    public float subtitleTextSize;
    @SerializedName("info_color")
    public String infoColor;
    @SerializedName("info_align")
    public String infoAlign;
    /**
     * The JSON key info_text fills infoText, which toString prints under the label "info".
     */
    @SerializedName("info_text")
    public String infoText;
    /**
     * The buttons keep their JSON order, and that order counts for equality because List.equals
     * compares position by position.
     */
    @SerializedName("buttons")
    public List<SubscriptionButton> buttons;
    /**
     * banner, terms and privacy are nested objects, and each is null when its key is missing.
     */
    @SerializedName("banner")
    public SubscriptionBanner banner;
    @SerializedName("terms")
    public SubscriptionTerms terms;
    @SerializedName("privacy")
    public SubscriptionPrivacy privacy;

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final SubscriptionBanner getBanner() {
        return this.banner;
    }

    public final List<SubscriptionButton> getButtons() {
        return this.buttons;
    }

    public final String getCloseButtonColor() {
        return this.closeButtonColor;
    }

    public final float getCloseButtonShowTime() {
        return this.closeButtonShowTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubscriptionDefaultData) {
                SubscriptionDefaultData subscriptionDefaultData = (SubscriptionDefaultData) obj;
                // Testing Float.compare(...) == 0 instead of == makes NaN equal to NaN and keeps
                // 0.0f apart from -0.0f. This matches Float.hashCode below, so equal objects hash
                // alike, and an object holding a NaN size still equals itself.
                if (Intrinsics.areEqual(this.name, subscriptionDefaultData.name) && Float.compare(this.closeButtonShowTime, subscriptionDefaultData.closeButtonShowTime) == 0 && Intrinsics.areEqual(this.closeButtonColor, subscriptionDefaultData.closeButtonColor) && Intrinsics.areEqual(this.backgroundColor, subscriptionDefaultData.backgroundColor) && Intrinsics.areEqual(this.titleColor, subscriptionDefaultData.titleColor) && Intrinsics.areEqual(this.titleAlign, subscriptionDefaultData.titleAlign) && Intrinsics.areEqual(this.title, subscriptionDefaultData.title) && Float.compare(this.titleTextSize, subscriptionDefaultData.titleTextSize) == 0 && Intrinsics.areEqual(this.subtitleColor, subscriptionDefaultData.subtitleColor) && Intrinsics.areEqual(this.subtitleAlign, subscriptionDefaultData.subtitleAlign) && Intrinsics.areEqual(this.subtitle, subscriptionDefaultData.subtitle) && Float.compare(this.subtitleTextSize, subscriptionDefaultData.subtitleTextSize) == 0 && Intrinsics.areEqual(this.infoColor, subscriptionDefaultData.infoColor) && Intrinsics.areEqual(this.infoAlign, subscriptionDefaultData.infoAlign) && Intrinsics.areEqual(this.infoText, subscriptionDefaultData.infoText) && Intrinsics.areEqual(this.buttons, subscriptionDefaultData.buttons) && Intrinsics.areEqual(this.banner, subscriptionDefaultData.banner) && Intrinsics.areEqual(this.terms, subscriptionDefaultData.terms) && Intrinsics.areEqual(this.privacy, subscriptionDefaultData.privacy)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getInfoText() {
        return this.infoText;
    }

    public final String getInfoAlign() {
        return this.infoAlign;
    }

    public final String getInfoColor() {
        return this.infoColor;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // The first step folds name and closeButtonShowTime together. Float.hashCode is the
        // float's bit pattern, so 1.0f adds 1065353216 and 0.0f adds 0.
        int result = ((name != null ? name.hashCode() : 0) * 31 + Float.hashCode(this.closeButtonShowTime)) * 31;
        String closeButtonColor = this.closeButtonColor;
        result = (result + (closeButtonColor != null ? closeButtonColor.hashCode() : 0)) * 31;
        String backgroundColor = this.backgroundColor;
        // privacyHash starts at 0, so a null privacy adds nothing to the final sum.
        int privacyHash = 0;
        result = (result + (backgroundColor != null ? backgroundColor.hashCode() : 0)) * 31;
        String titleColor = this.titleColor;
        result = (result + (titleColor != null ? titleColor.hashCode() : 0)) * 31;
        String titleAlign = this.titleAlign;
        result = (result + (titleAlign != null ? titleAlign.hashCode() : 0)) * 31;
        String title = this.title;
        // The title and subtitle steps each fold a string together with its float size, in the
        // same way as the first step.
        result = ((result + (title != null ? title.hashCode() : 0)) * 31 + Float.hashCode(this.titleTextSize)) * 31;
        String subtitleColor = this.subtitleColor;
        result = (result + (subtitleColor != null ? subtitleColor.hashCode() : 0)) * 31;
        String subtitleAlign = this.subtitleAlign;
        result = (result + (subtitleAlign != null ? subtitleAlign.hashCode() : 0)) * 31;
        String subtitle = this.subtitle;
        result = ((result + (subtitle != null ? subtitle.hashCode() : 0)) * 31 + Float.hashCode(this.subtitleTextSize)) * 31;
        String infoColor = this.infoColor;
        result = (result + (infoColor != null ? infoColor.hashCode() : 0)) * 31;
        String infoAlign = this.infoAlign;
        result = (result + (infoAlign != null ? infoAlign.hashCode() : 0)) * 31;
        String infoText = this.infoText;
        result = (result + (infoText != null ? infoText.hashCode() : 0)) * 31;
        List<SubscriptionButton> buttons = this.buttons;
        // The buttons hash comes from List.hashCode over each SubscriptionButton.hashCode, so a
        // change in any button field changes this hash.
        result = (result + (buttons != null ? buttons.hashCode() : 0)) * 31;
        SubscriptionBanner banner = this.banner;
        result = (result + (banner != null ? banner.hashCode() : 0)) * 31;
        SubscriptionTerms terms = this.terms;
        result = (result + (terms != null ? terms.hashCode() : 0)) * 31;
        SubscriptionPrivacy privacy = this.privacy;
        if (privacy != null) {
            privacyHash = privacy.hashCode();
        }
        return result + privacyHash;
    }

    public final String getName() {
        return this.name;
    }

    public final SubscriptionPrivacy getPrivacy() {
        return this.privacy;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final float getSubtitleTextSize() {
        return this.subtitleTextSize;
    }

    public final String getSubtitleAlign() {
        return this.subtitleAlign;
    }

    public final String getSubtitleColor() {
        return this.subtitleColor;
    }

    public final SubscriptionTerms getTerms() {
        return this.terms;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTitleAlign() {
        return this.titleAlign;
    }

    public final String getTitleColor() {
        return this.titleColor;
    }

    public final float getTitleTextSize() {
        return this.titleTextSize;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SubscriptionDefaultData(name=");
        sb.append(this.name);
        sb.append(", closeButtonShowTime=");
        sb.append(this.closeButtonShowTime);
        sb.append(", closeButtonColor=");
        sb.append(this.closeButtonColor);
        sb.append(", backgroundColor=");
        sb.append(this.backgroundColor);
        sb.append(", titleColor=");
        sb.append(this.titleColor);
        sb.append(", titleAlign=");
        sb.append(this.titleAlign);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", titleTextSize=");
        sb.append(this.titleTextSize);
        sb.append(", subtitleColor=");
        sb.append(this.subtitleColor);
        sb.append(", subtitleAlign=");
        sb.append(this.subtitleAlign);
        // The labels subTitle and subTitleTextSize differ in case from the fields subtitle and
        // subtitleTextSize.
        sb.append(", subTitle=");
        sb.append(this.subtitle);
        sb.append(", subTitleTextSize=");
        sb.append(this.subtitleTextSize);
        sb.append(", infoColor=");
        sb.append(this.infoColor);
        sb.append(", infoAlign=");
        sb.append(this.infoAlign);
        sb.append(", info=");
        sb.append(this.infoText);
        sb.append(", buttons=");
        sb.append(this.buttons);
        sb.append(", banner=");
        sb.append(this.banner);
        sb.append(", terms=");
        sb.append(this.terms);
        sb.append(", privacy=");
        sb.append(this.privacy);
        sb.append(")");
        return sb.toString();
    }
}
