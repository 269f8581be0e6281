/*
 * Supplies the stories screen with its visible downloaded stories from the story DAO and, for
 * users with no premium, subscription or trial, the ribbon configured for that screen, plus its
 * open and close analytics events.
 */
package app.coloring.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coloring.analytics.StoriesScreenCloseEvent
import app.coloring.analytics.StoriesScreenOpenEvent
import app.template.model.Ribbon
import app.template.model.RibbonData
import app.template.model.Story
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoriesFragmentViewModel(application: Application) : BillingViewModel(application) {

    private var savedState: Bundle? = null

    val stories: LiveData<List<Story>> by lazy {
        remoteConfig.database.storyDao().getVisibleDownloadedStories(isShowFreeEntertainmentItems = true, isJustForListing = false)
    }

    /**
     * LazyThreadSafetyMode.NONE requires the first access to come from a single thread; paying or
     * trial users get null at once without a lookup.
     */
    val ribbon: LiveData<Ribbon> by lazy(LazyThreadSafetyMode.NONE) {
        val resultData: MutableLiveData<Ribbon> = MutableLiveData<Ribbon>()
        if (!isPremium() && !isSubscriptionActive() && !isTrialAvailable()) {
            viewModelScope.launch {
                getRibbon(resultData)
            }
        } else {
            resultData.value = null
        }
        resultData
    }

    /**
     * Posts the first ribbon whose screen name is "stories", or null when there is no ribbon data
     * or no match; postValue is used because this runs on the IO dispatcher.
     */
    suspend fun getRibbon(l: MutableLiveData<Ribbon>) {
        withContext(Dispatchers.IO) {
            val ribbonData: RibbonData? = billingHolder.settings.ribbonSubscription

            val ribbonList: Iterable<Ribbon> = ribbonData?.getRibbons() ?: listOf()
            val storiesRibbon: Ribbon? = ribbonList.firstOrNull { it.getScreenName() == "stories" }

            l.postValue(storiesRibbon)
        }
    }

    /**
     * The value passed in is sent in the close event together with the current screen and purchase
     * source.
     */
    fun trackPlayback(l: Long) {
        appSettings.sendAnalyticsEvent(StoriesScreenCloseEvent(l, currentScreen, purchaseSource), viewModelScope)
    }

    fun getSavedState(): Bundle? {
        return savedState
    }

    fun logScreenOpen() {
        appSettings.sendAnalyticsEvent(StoriesScreenOpenEvent(selectedPlanId, isSubscriptionActive()), viewModelScope)
    }
}
