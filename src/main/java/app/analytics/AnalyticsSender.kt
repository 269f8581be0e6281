/*
 * Sends each analytics event to three sinks (the app's AnalyticsService, Firebase Analytics and
 * AppsFlyer) and keeps the screen state that callers read back through getCurrentScreen. A call to
 * sendAnalyticsEvent starts a coroutine on Dispatchers.IO in the caller's scope, and that
 * coroutine runs the suspend overload. The suspend overload performs all three sends under
 * NonCancellable. The Firebase payload is a Bundle built by toBundle, in which every parameter
 * becomes a string. The mutable screen fields and flags are plain public fields, so their values
 * depend on the order in which callers set them.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import app.analytics2.AnalyticsService
import app.coloring.analytics.SynchronizedLazy
import app.lib.analytics.event.AnalyticsEvent
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.renlenex.coloring.R
import com.renlenex.analytics.util.DefaultGsonBuilder
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AnalyticsSender internal constructor(private val context: Context) {
    companion object: SynchronizedLazy<AnalyticsSender, Context>({ context -> AnalyticsSender(context) })

    @JvmField var isSubscriptionFlagSet = false
    @JvmField var isBackgroundFlagSet = false
    /**
     * Read once in init from the default shared preferences, and false when the switch has never
     * been stored.
     */
    @JvmField var isSubscriptionActive: Boolean
    @JvmField var isSubscriptionChanged: Boolean = false
    @JvmField var lifecycleState: String? = null
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private var appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()
    private var eventTracker = AnalyticsService.INSTANCE

    @JvmField var previousScreen = "root"
    @JvmField var currentScreen = "root"

    init {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        isSubscriptionActive = preferences.getBoolean(
            context.getString(R.string.preference_switch_subscription),
            false
        )
    }

    /**
     * Copies params into a new HashMap so that adding "_duration" leaves the event's own map
     * unchanged. Strings pass as they are, JSON values go through toString and anything else is
     * serialised by Gson, so Int 5 becomes "5" and a list of 1 and 2 becomes "[1,2]".
     */
    private fun AnalyticsEvent.toBundle(): Bundle {
        val eventBundle = Bundle()
        val requiredParams: MutableMap<String, Any> = HashMap(params)
        val duration = startedAt
        // A startedAt of zero or less adds no "_duration" key.
        if (duration > 0) {
            requiredParams["_duration"] = duration.toString()
        }

        requiredParams.forEach {
            val key = it.key
            eventBundle.putString(
                key,
                if (it.value is String) it.value as String else
                    if (it.value is JSONArray || it.value is JSONObject) it.value.toString() else {
                        // The shared Gson instance is built lazily by getGson
                        DefaultGsonBuilder.getGson().toJson(it.value).toString()
                    }
            )
        }
        // Written after the parameters, so it replaces any parameter that is also named "eventId".
        eventBundle.putString("eventId", this.name)
        return eventBundle
    }

    /**
     * Returns the launched Job. With a null scope nothing is launched, the event is dropped and
     * the result is null.
     */
    fun sendAnalyticsEvent(event: AnalyticsEvent, coroutineScope: CoroutineScope?) = coroutineScope?.launch(Dispatchers.IO) {
        sendNonCancelableAnalyticsEvent(event)
    }

    fun sendNonCancelableAnalyticsEvent(event: AnalyticsEvent, coroutineScope: CoroutineScope?) = sendAnalyticsEvent(event, coroutineScope)

    internal suspend fun sendNonCancelableAnalyticsEvent(analyticsEvent: AnalyticsEvent) =
            withContext(NonCancellable) {
                eventTracker.sendAttribute(analyticsEvent)
                firebaseAnalytics.logEvent(analyticsEvent.name, analyticsEvent.toBundle())
                // AppsFlyer receives the raw params map, with neither the string conversion nor
                // "_duration".
                appsFlyer.logEvent(context.applicationContext, analyticsEvent.name, analyticsEvent.params)
            }

    /**
     * Moves the old current screen into previousScreen. If "subscription" is entered while
     * isSubscriptionChanged is set, the current screen is recorded as "root" instead. The flag is
     * cleared on every call, so it affects only the next update.
     */
    fun updateScreen(newScreen: String) {
        previousScreen = currentScreen
        currentScreen = newScreen
        if (newScreen == "subscription" && isSubscriptionChanged) {
            currentScreen = "root"
        }
        isSubscriptionChanged = false
    }

    /**
     * The checks run in order: the subscription flag returns the previous screen, then the
     * background state returns null, and otherwise the current screen is returned.
     */
    fun getCurrentScreen() = when {
        isSubscriptionFlagSet -> previousScreen
        lifecycleState == "background" -> null
        else -> currentScreen
    }
}
