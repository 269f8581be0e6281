package app.analytics

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import app.analytics2.AnalyticsService
import app.coloring.analytics.SynchronizedLazy
import app.event.AnalyticsEvent
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.renlenex.coloring.R
import com.renlenex.common.DefaultGsonBuilder
import h.f.d.FieldNamingPolicy
import h.f.d.GsonBuilder
import org.json.JSONArray
import org.json.JSONObject
import t.a.CoroutineScope
import t.a.Dispatchers
import t.a.NonCancellable
import t.a.launch
import t.a.withContext

internal class AnalyticsSender private constructor(private val context: Context) {
    /**
     * One instance per process, built from the Context passed on first access.
     */
    companion object: SynchronizedLazy<AnalyticsSender, Context>({ context -> AnalyticsSender(context) })

    var isSubscriptionFlagSet = false
    var isBackgroundFlagSet = false
    private var isSubscriptionActive: Boolean
    var isSubscriptionChanged: Boolean = false
    var lifecycleState: String? = null
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private var appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()
    private var eventTracker = AnalyticsService

    private var previousScreen = "root"
    private var currentScreen = "root"

    init {
        // Subscription state is read once, at construction, and defaults to false.
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        isSubscriptionActive = preferences.getBoolean(
            context.getString(R.string.preference_switch_subscription),
            false
        )
    }

    private fun AnalyticsEvent.toBundle(): Bundle {
        val eventBundle = Bundle()
        val requiredParams: MutableMap<String, Any> = HashMap(params)
        val duration = startedAt
        // A duration is added only when startedAt is positive, and it is stored as a string under
        // "_duration".
        if (duration > 0) {
            requiredParams["_duration"] = duration.toString()
        }

        requiredParams.forEach {
            val key = it.key
            // Every value is stored as a string. Strings pass through, JSON types use toString,
            // and anything else is serialized by the shared Gson.
            eventBundle.putString(
                key,
                if (it.value is String) it.value as String else
                    if (it.value is JSONArray || it.value is JSONObject) it.value.toString() else {
                        // Lazily builds the shared Gson instance
                        if (DefaultGsonBuilder.a == null) {
                            val gsonBuilder = GsonBuilder()
                            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                            gsonBuilder.c()
                            gsonBuilder.b()
                            gsonBuilder.registerTypeAdapter(Double::class.javaObjectType, DefaultGsonBuilder.b)
                            DefaultGsonBuilder.a = gsonBuilder.create()
                        }
                        DefaultGsonBuilder.a.a(it.value).toString()
                    }
            )
        }
        // Written after the params, so it replaces any param named "eventId".
        eventBundle.putString("eventId", this.name)
        return eventBundle
    }

    /**
     * With a null scope nothing is sent and the call returns null.
     */
    fun sendAnalyticsEvent(event: AnalyticsEvent, coroutineScope: CoroutineScope?) = coroutineScope?.launch(Dispatchers.b) {
        sendNonCancelableAnalyticsEvent(event)
    }

    internal suspend fun sendNonCancelableAnalyticsEvent(analyticsEvent: AnalyticsEvent) =
            withContext(NonCancellable) {
                eventTracker.sendAttribute(analyticsEvent)
                firebaseAnalytics.logEvent(analyticsEvent.name, analyticsEvent.toBundle())
                appsFlyer.logEvent(context.applicationContext, analyticsEvent.name, analyticsEvent.params)
            }

    fun updateScreen(newScreen: String) {
        previousScreen = currentScreen
        currentScreen = newScreen
        // Entering "subscription" right after a subscription change records "root". The flag is
        // cleared on every call, so this applies to one update only.
        if (newScreen == "subscription" && isSubscriptionChanged) {
            currentScreen = "root"
        }
        isSubscriptionChanged = false
    }

    /**
     * The subscription flag takes precedence over the background state, and the background state
     * yields null.
     */
    fun getCurrentScreen() = when {
        isSubscriptionFlagSet -> previousScreen
        lifecycleState == "background" -> null
        else -> currentScreen
    }
}
