/*
 * Main-activity ViewModel that reads subscription, onboarding and force-free state from a shared
 * AnalyticsSender, SettingsManager and two SharedPreferences files, and writes flags and screen
 * names back to the AnalyticsSender. It is its own CoroutineScope, backed by a Main-dispatcher Job
 * that onCleared cancels. getTemplatesDownloadingStatus launches a database query on IO in that
 * scope and posts the result to a LiveData created on first use. Analytics events go through
 * viewModelScope instead.
 */
package app.coloring.viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import app.analytics.AnalyticsSender
import app.coloring.analytics.SettingsManager
import app.coloring.analytics.AtAppStartEvent
import app.database.StoryRepository
import app.tooltip2.TooltipGeneralData
import com.renlenex.coloring.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainActivityViewModel(application: Application) : AndroidViewModel(application), CoroutineScope {
    private val repository: StoryRepository = StoryRepository.getValue(application)
    private val billingManager: AnalyticsSender = AnalyticsSender.getValue(application)
    /**
     * Mode 0 opens the file as private to the app; only trackOrganicEvent reads it, for the stored
     * subscription flag.
     */
    private val circleControllerTT: SharedPreferences = getApplication<Application>().getSharedPreferences("billingSharedPreferences", 0)

    private val subscriptionRepository: SettingsManager = SettingsManager.getValue(application)
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)

    val subscriptionInfo: TooltipGeneralData
        get() = subscriptionRepository.settings.tooltip

    val isSubscribed: Boolean
        get() = billingManager.isSubscriptionActive

    val isReady: Boolean
        get() = billingManager.isBackgroundFlagSet

    // The switch value is read at construction, but the result is not used
    private val preferences_subscription: Boolean =
            preferences.getBoolean(getApplication<Application>().getString(R.string.preference_switch_subscription), false)

    /**
     * Read once at construction, so later writes to "showOnboarding" are not seen; a missing key
     * gives false, making this true.
     */
    val isOnboardingPending: Boolean = !preferences.getBoolean("showOnboarding", false)

    var selectedSku: String?
        get() = billingManager.getCurrentScreen()
        set(selectedSku) {
            billingManager.lifecycleState = selectedSku
        }

    /**
     * True only while "isForceFreeShowed" is unset and settings hold a forceFree whose isForceFree
     * is true; a null forceFree counts as false. Once markForceFreeShown runs, this stays false.
     */
    val shouldShowForceFree: Boolean
        get() = !preferences.getBoolean("isForceFreeShowed", false) &&
                (subscriptionRepository.settings.forceFree?.isForceFree ?: false)

    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Delegating to scope makes launch() and cancel() in this class act on that Job, so onCleared
     * stops any query still running from getTemplatesDownloadingStatus.
     */
    override val coroutineContext = scope.coroutineContext

    /**
     * Stays uninitialized until the first getTemplatesDownloadingStatus call.
     */
    private lateinit var templateDownloadingStatus: MutableLiveData<Boolean>

    override fun onCleared() {
        cancel()
    }

    fun trackOrganicEvent(view: String, switchOnOff:Boolean) {
        val screen = "organic"
        // A missing "pref.subscription.subscriped" key is sent as false; the second field is
        // always null here.
        val click = AtAppStartEvent(screen, null, view, circleControllerTT.getBoolean("pref.subscription.subscriped", false), switchOnOff)
        billingManager.sendAnalyticsEvent(click, viewModelScope)
    }

    fun onTrialChanged(switchOnOff: Boolean) {
    }

    fun setAppReady(subscribed: Boolean) {
        billingManager.isSubscriptionActive = subscribed
    }

    fun setSubscribed(trialFlag: Boolean) {
        billingManager.isSubscriptionFlagSet = trialFlag
    }

    fun setCurrentScreen(screen: String) {
        billingManager.updateScreen(screen)
    }

    fun setApplicationStart(applicationStart: String) {
        billingManager.previousScreen = applicationStart
    }

    /** Whether the activity was recreated from saved state; isReady reads it back. */
    fun setRestored(restored: Boolean) {
        billingManager.isBackgroundFlagSet = restored
    }

    fun getTemplatesDownloadingStatus(): LiveData<Boolean> {
        // Later calls reuse the same LiveData, so existing observers keep working, but each call
        // starts a fresh query and posts again.
        if (!::templateDownloadingStatus.isInitialized) {
            templateDownloadingStatus = MutableLiveData()
        }

        launch(Dispatchers.IO) {
            // postValue is needed because this runs on an IO thread; it posts true when
            // findDownloaded(false) returns at least one row.
            templateDownloadingStatus.postValue(
                    !repository.database.templateDao().findDownloaded(false).isEmpty())
        }

        return templateDownloadingStatus
    }


    fun markForceFreeShown() {
        val preferences = preferences

        // The edit block applies asynchronously, so the write may not be on disk right after this
        // returns.
        preferences.edit {
            putBoolean("isForceFreeShowed", true)
        }
    }


}
