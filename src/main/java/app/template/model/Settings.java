package app.template.model;

import app.subscription.model.ForceFreeData;
import app.subscription.model.SubscriptionData;
import app.tooltip2.TooltipGeneralData;

// Settings payload; each field is read from the JSON key named in its annotation.
public final class Settings {

    /**
     * Fields are public and mutable. Only stories, remoteTemplates, templates and
     * subscriptionScreen also have setters; the rest are assigned directly.
     */
    @h.f.d.e0.c("app_settings")
    public SelectedTabData appSettings;

    @h.f.d.e0.c("banner_settings")
    public BannerData bannerSettings;

    @h.f.d.e0.c("force_update")
    public ForceUpdateData forceUpdate;

    @h.f.d.e0.c("labels_settings")
    public RemoteResourcesData labelsSettings;

    @h.f.d.e0.c("ribbon_subscription_settings")
    public RibbonData ribbonSubscription;

    /**
     * The JSON key differs from the field name. The key string must match the payload, so renaming
     * the field keeps the mapping but changing the key breaks it.
     */
    @h.f.d.e0.c("stories_new")
    public RemoteStoriesData stories;

    @h.f.d.e0.c("story_card_settings")
    public StoryCardsData storyCards;

    @h.f.d.e0.c("tips_settings")
    public TooltipGeneralData tooltip;

    @h.f.d.e0.c("templates_paid_status")
    public PaidStatusData paidStatus;

    @h.f.d.e0.c("templates_settings")
    public TemplatesData templates;

    /**
     * "templates_new" fills remoteTemplates (TemplateData), while "templates_settings" above fills
     * templates (TemplatesData). These are separate types and not interchangeable.
     */
    @h.f.d.e0.c("templates_new")
    public TemplateData remoteTemplates;

    @h.f.d.e0.c("subscription_screen")
    public SubscriptionData subscriptionScreen;

    @h.f.d.e0.c("force_free")
    public ForceFreeData forceFree;

    public final BannerData getBannerSettings() {
        return bannerSettings;
    }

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
            // All 13 fields take part, in declaration order. hashCode uses the same set, so a new
            // field has to be added to both, and to toString.
            if (s.u.c.i.a(appSettings, that.appSettings))
                if (s.u.c.i.a(bannerSettings, that.bannerSettings))
                    if (s.u.c.i.a(forceUpdate, that.forceUpdate))
                        if (s.u.c.i.a(labelsSettings, that.labelsSettings))
                            if (s.u.c.i.a(ribbonSubscription, that.ribbonSubscription))
                                if (s.u.c.i.a(stories, that.stories))
                                    if (s.u.c.i.a(storyCards, that.storyCards))
                                        if (s.u.c.i.a(tooltip, that.tooltip))
                                            if (s.u.c.i.a(paidStatus, that.paidStatus))
                                                if (s.u.c.i.a(templates, that.templates))
                                                    if (s.u.c.i.a(remoteTemplates, that.remoteTemplates))
                                                        if (s.u.c.i.a(subscriptionScreen, that.subscriptionScreen))
                                                            if (s.u.c.i.a(forceFree, that.forceFree))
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
        // Each field is folded in with a multiplier of 31, and a null field contributes 0, so an
        // instance with every field null hashes to 0. Reassigning any field changes the hash, so
        // do not modify an instance while it is a key in a hash-based collection.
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
        // Labels are type-derived names, not field names or JSON keys. For example, labelsSettings
        // prints as remoteResourcesData and appSettings as selectedTabData.
        return "Settings(selectedTabData=" + appSettings + ", bannerData=" + bannerSettings + ", forceUpdateData=" + forceUpdate + ", remoteResourcesData=" + labelsSettings + ", ribbonData=" + ribbonSubscription + ", remoteStoriesData=" + stories + ", storyCardsData=" + storyCards + ", tooltipData=" + tooltip + ", paidStatusData=" + paidStatus + ", templatesData=" + templates + ", remoteTemplatesData=" + remoteTemplates + ", subscriptionData=" + subscriptionScreen + ", forceFreeData=" + forceFree + ")";
    }
}
