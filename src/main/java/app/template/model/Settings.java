/*
 * Top-level settings object that Gson fills from one JSON document, each field holding its own
 * section type. Keys absent from the JSON leave their sections null, so code reading the getters
 * must handle null. Four sections, stories, remoteTemplates, templates and subscriptionScreen,
 * also have setters, so they can be replaced after parsing. Equality, hashing and printing cover
 * all thirteen sections.
 */
package app.template.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import app.subscription.model.ForceFreeData;
import app.subscription.model.SubscriptionData;
import app.tooltip2.TooltipGeneralData;

// Settings payload; each field is read from the JSON key named in its annotation.
public final class Settings {

    @SerializedName("app_settings")
    public SelectedTabData appSettings;

    @SerializedName("banner_settings")
    public BannerData bannerSettings;

    @SerializedName("force_update")
    public ForceUpdateData forceUpdate;

    @SerializedName("labels_settings")
    public RemoteResourcesData labelsSettings;

    @SerializedName("ribbon_subscription_settings")
    public RibbonData ribbonSubscription;

    /**
     * Read from stories_new, not from a key called stories; renaming the field keeps parsing
     * intact, but editing the annotation changes which JSON key fills it.
     */
    @SerializedName("stories_new")
    public RemoteStoriesData stories;

    @SerializedName("story_card_settings")
    public StoryCardsData storyCards;

    @SerializedName("tips_settings")
    public TooltipGeneralData tooltip;

    @SerializedName("templates_paid_status")
    public PaidStatusData paidStatus;

    @SerializedName("templates_settings")
    public TemplatesData templates;

    /**
     * templates_new fills remoteTemplates, while templates_settings fills templates; the two keys
     * hold different types, TemplateData and TemplatesData.
     */
    @SerializedName("templates_new")
    public TemplateData remoteTemplates;

    @SerializedName("subscription_screen")
    public SubscriptionData subscriptionScreen;

    @SerializedName("force_free")
    public ForceFreeData forceFree;

    public final BannerData getBannerSettings() {
        return bannerSettings;
    }

    /**
     * Each setter writes the field with no check, so passing null clears that section, and
     * equality and hashing then treat it like a missing key.
     */
    public final void setStories(RemoteStoriesData v) {
        stories = v;
    }

    public final void setRemoteTemplates(TemplateData v) {
        remoteTemplates = v;
    }

    public final void setTemplates(TemplatesData v) {
        templates = v;
    }

    public final void setSubscriptionScreen(SubscriptionData v) {
        subscriptionScreen = v;
    }

    public final ForceFreeData getForceFree() {
        return forceFree;
    }

    public final ForceUpdateData getForceUpdate() {
        return forceUpdate;
    }

    public final PaidStatusData getPaidStatus() {
        return paidStatus;
    }

    public final RemoteResourcesData getLabelsSettings() {
        return labelsSettings;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other)
            return true;

        if (other instanceof Settings) {
            Settings that = (Settings)other;
            // Compares sections in declaration order with Intrinsics.areEqual, so each section
            // type's own equals decides the match, two null sections count as equal, and the first
            // difference ends the chain.
            if (Intrinsics.areEqual(appSettings, that.appSettings))
                if (Intrinsics.areEqual(bannerSettings, that.bannerSettings))
                    if (Intrinsics.areEqual(forceUpdate, that.forceUpdate))
                        if (Intrinsics.areEqual(labelsSettings, that.labelsSettings))
                            if (Intrinsics.areEqual(ribbonSubscription, that.ribbonSubscription))
                                if (Intrinsics.areEqual(stories, that.stories))
                                    if (Intrinsics.areEqual(storyCards, that.storyCards))
                                        if (Intrinsics.areEqual(tooltip, that.tooltip))
                                            if (Intrinsics.areEqual(paidStatus, that.paidStatus))
                                                if (Intrinsics.areEqual(templates, that.templates))
                                                    if (Intrinsics.areEqual(remoteTemplates, that.remoteTemplates))
                                                        if (Intrinsics.areEqual(subscriptionScreen, that.subscriptionScreen))
                                                            if (Intrinsics.areEqual(forceFree, that.forceFree))
                                                                return true;

        }

        return false;
    }

    public final RemoteStoriesData getStories() {
        return stories;
    }

    public final TemplateData getRemoteTemplates() {
        return remoteTemplates;
    }

    public final RibbonData getRibbonSubscription() {
        return ribbonSubscription;
    }

    @java.lang.Override
    public int hashCode() {
        // Folds the thirteen section hashes with multiplier 31, counting a null section as 0;
        // fields are public and some have setters, so changing one after the object is used as a
        // hash key changes its hash.
        int $result = appSettings != null ? appSettings.hashCode() : 0;
        $result = 31 * $result + (bannerSettings != null ? bannerSettings.hashCode() : 0);
        $result = 31 * $result + (forceUpdate != null ? forceUpdate.hashCode() : 0);
        $result = 31 * $result + (labelsSettings != null ? labelsSettings.hashCode() : 0);
        $result = 31 * $result + (ribbonSubscription != null ? ribbonSubscription.hashCode() : 0);
        $result = 31 * $result + (stories != null ? stories.hashCode() : 0);
        $result = 31 * $result + (storyCards != null ? storyCards.hashCode() : 0);
        $result = 31 * $result + (tooltip != null ? tooltip.hashCode() : 0);
        $result = 31 * $result + (paidStatus != null ? paidStatus.hashCode() : 0);
        $result = 31 * $result + (templates != null ? templates.hashCode() : 0);
        $result = 31 * $result + (remoteTemplates != null ? remoteTemplates.hashCode() : 0);
        $result = 31 * $result + (subscriptionScreen != null ? subscriptionScreen.hashCode() : 0);
        $result = 31 * $result + (forceFree != null ? forceFree.hashCode() : 0);
        return $result;
    }

    public final SelectedTabData getAppSettings() {
        return appSettings;
    }

    public final StoryCardsData getStoryCards() {
        return storyCards;
    }

    public final SubscriptionData getSubscriptionScreen() {
        return subscriptionScreen;
    }

    public final TemplatesData getTemplates() {
        return templates;
    }

    public final TooltipGeneralData getTooltip() {
        return tooltip;
    }

    @java.lang.Override
    public java.lang.String toString() {
        // Labels differ from field names, for example appSettings prints as selectedTabData and
        // labelsSettings as remoteResourcesData, so look for these labels in log output, not the
        // field names or JSON keys.
        return "Settings(selectedTabData=" + appSettings + ", bannerData=" + bannerSettings + ", forceUpdateData=" + forceUpdate + ", remoteResourcesData=" + labelsSettings + ", ribbonData=" + ribbonSubscription + ", remoteStoriesData=" + stories + ", storyCardsData=" + storyCards + ", tooltipData=" + tooltip + ", paidStatusData=" + paidStatus + ", templatesData=" + templates + ", remoteTemplatesData=" + remoteTemplates + ", subscriptionData=" + subscriptionScreen + ", forceFreeData=" + forceFree + ")";
    }
}
