package app.coloring.viewmodel

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.coloring.analytics.BannerClickEvent
import app.coloring.analytics.BannerViewEvent
import app.coloring.analytics.BitmapLoader
import app.coloring.analytics.ItemTapEvent
import app.coloring.analytics.LibraryScreenCloseEvent
import app.coloring.analytics.LibraryScreenOpenEvent
import app.coloring.analytics.TabOpenEvent
import app.template.model.Banner
import app.template.model.CameraBanner
import app.template.model.CategoryBanner
import app.template.model.DrawingBanner
import app.template.model.NonActionBanner
import app.template.model.PADeepLinkBanner
import app.template.model.Ribbon
import app.template.model.StoryBanner
import app.template.model.SubscriptionBanner
import app.template.model.Template
import app.template.model.TemplateBanner
import app.template.model.TemplateCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * The library tab: the banners and the ribbon from settings, the category tabs, each category's templates and the
 * new ones, the selected tab and each page's scroll state, and the library's analytics events.
 */
class LibraryFragmentViewModel(application: Application) : BillingViewModel(application) {

    private val database = remoteConfig.database
    private val scrollStates = HashMap<String, Parcelable?>()
    var tabIndex = 0

    /** The settings' banners, each with the type its deep link names; a template banner needs its template downloaded. */
    val bannerList: LiveData<List<Banner>> = MutableLiveData<List<Banner>>().also { banners ->
        viewModelScope.launch(Dispatchers.IO) {
            banners.postValue(billingHolder.settings.bannerSettings?.bannerList.orEmpty().filter { setType(it) })
        }
    }

    val ribbon: LiveData<Ribbon?> =
        MutableLiveData(billingHolder.settings.ribbonSubscription?.getRibbons()?.firstOrNull { it.getScreenName() == "library" })

    private val newTemplates = templates { database.templateDao().findNew(true) }

    val newTemplatesCount: LiveData<Int> = newTemplates.map { it.size }

    private val categories: LiveData<List<TemplateCategory>> by lazy { database.templateCategoryDao().observeCategories() }

    /**
     * Deep links: "template/<name>", "category/<name>", "story/<name>", "subscription", "drawing", "camera", a URI
     * with a scheme (another app), or anything else for a banner that does nothing. The image is the banner's
     * downloaded copy, when there is one.
     */
    private fun setType(banner: Banner): Boolean {
        val image = BitmapLoader.getInstance(getApplication()).getCacheFile(banner.imageUrl)?.takeIf { it.exists() }
        val link = banner.deepLink.orEmpty()
        val name = link.substringAfter('/')
        banner.type = when {
            link.contains("://") -> PADeepLinkBanner(link, image)
            link.startsWith("template/") ->
                TemplateBanner(database.templateDao().findDownloaded(true).firstOrNull { it.name == name } ?: return false, image)
            link.startsWith("category/") -> CategoryBanner(name, image)
            link.startsWith("story/") -> StoryBanner(name, image)
            link == "subscription" -> SubscriptionBanner(true, image)
            link == "drawing" -> DrawingBanner(image)
            link == "camera" -> CameraBanner(image)
            else -> NonActionBanner(image)
        }
        return true
    }

    /** The visible templates that [query] reads, read again whenever the templates table changes. */
    private fun templates(query: () -> List<Template>): LiveData<List<Template>> =
        database.invalidationTracker.createLiveData(arrayOf("templates_table"), false) { query().filterNot { it.isHidden } }

    fun getListLiveData(category: String): LiveData<List<Template>> = templates { database.templateDao().findByCategory(category) }

    fun getNewTemplates(): LiveData<List<Template>> = newTemplates

    fun getTemplateCountLiveData(): LiveData<List<TemplateCategory>> = categories

    fun restoreState(category: String): Parcelable? = scrollStates[category]

    fun saveState(category: String, state: Parcelable?) {
        scrollStates[category] = state
    }

    fun trackLibraryEvent(tabName: String?, method: String) {
        appSettings.sendAnalyticsEvent(TabOpenEvent("library", tabName, method), viewModelScope)
    }

    fun sendBannerEvent(banner: Banner, manual: Boolean) {
        appSettings.sendAnalyticsEvent(BannerViewEvent("library", banner.name, banner.deepLink, null, manual), viewModelScope)
    }

    fun trackTemplateAction(screenName: String, banner: Banner, objectName: String?, objectType: String?) {
        appSettings.sendAnalyticsEvent(BannerClickEvent(screenName, banner.name, objectType, objectName), viewModelScope)
    }

    fun logTemplateSelectedEvent(template: Template, category: String?, position: Int) {
        appSettings.sendAnalyticsEvent(ItemTapEvent("library", category, template.name, position, isPremium(), template.paid), viewModelScope)
    }

    /** The ribbon has no event of its own, so the time it slid in is not sent. */
    fun trackRibbonClick(shownAt: Long) {
    }

    fun sendScreenOpenAnalytics() {
        val source = selectedPlanId
        viewModelScope.launch {
            val tabs = JSONArray(database.templateCategoryDao().getCategories().map { it.categoryName })
            appSettings.sendAnalyticsEvent(LibraryScreenOpenEvent(source, tabs, isSubscriptionActive()), viewModelScope)
        }
    }

    fun trackSessionTime(time: Long) {
        appSettings.sendAnalyticsEvent(LibraryScreenCloseEvent(time, currentScreen, purchaseSource), viewModelScope)
    }
}
