/*
 * Loads the app's settings JSON, preferring a copy cached in app storage over the bundled
 * settings.json asset, and refreshes that cache from a remote endpoint. The lazy settings property
 * parses the chosen text with Gson, fills absent sections from the asset and writes the tooltip
 * section to HintPreferences; the getters read single sections of it. updateSettingsCache calls
 * buildRequest to gather device and session headers, then fetchBody, and saves only a body that
 * parses, so an already loaded settings value is not replaced. Separate version counters live in
 * default shared preferences, with -1 meaning never stored.
 */
package app.coloring.analytics

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.analytics2.AnalyticsService as PAanalytics
import analytics.network.AnalyticsRequest
import app.analytics.util.DeviceInfo as AnalyticsUtils
import app.tooltip.HintPreferences
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.renlenex.coloring.R
import app.template.model.ForceUpdateData
import app.template.model.RemoteResourcesData
import app.template.model.Settings
import app.subscription.model.SubscriptionData
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class SettingsManager(private val context: Context) {

    /**
     * Written only by saveSettingsCache; a zero-length file counts as absent, so the bundled asset
     * is used instead.
     */
    private val settingsCacheFile = File(context.filesDir, "settings_cache")

    // Cached settings win over the bundled asset; missing sections are filled from the asset.
    val settings: Settings by lazy(LazyThreadSafetyMode.PUBLICATION) {
        val text = if (settingsCacheFile.exists() && settingsCacheFile.length() > 0) {
            CommonUtils.readFileText(settingsCacheFile)
        } else {
            readBundledSettings()
        }
        // With PUBLICATION mode, concurrent first reads may each run this block, and so call
        // HintPreferences.save more than once, but only one parsed Settings is kept.
        Gson().fromJson(text, Settings::class.java).also { settings ->
            fillMissingSettings(settings)
            applyClientConfig(settings)
        }
    }

    /**
     * The companion is a SynchronizedLazy built from the constructor reference, so it is keyed by
     * a Context.
     */
    companion object : SynchronizedLazy<SettingsManager, Context>(::SettingsManager)

    /**
     * These getters read sections of the loaded settings. fillMissingSettings does not patch
     * forceUpdate or labelsSettings, so they come only from the parsed JSON.
     */
    fun getAppSettings(): ForceUpdateData = settings.forceUpdate

    fun getTemplates(): RemoteResourcesData = settings.labelsSettings

    fun getFeatures(): SubscriptionData = settings.subscriptionScreen

    // === Settings cache & fetch ===

    fun buildRequest(): AnalyticsRequest {
        val request = AnalyticsRequest(PAanalytics.INSTANCE.getSettingsUrl())
        val appPackageName = context.packageName
        val headerMap = HashMap<String, String>()

        headerMap["User-Agent"] = "Brushly/3.0"
        headerMap["Accept"] = "application/brushly-3.0+json"
        headerMap["versionCode"] = 90.toString()
        headerMap["Host"] = "settings.brushly.example"
        headerMap["platform"] = "android"
        headerMap["Language-Code"] = AnalyticsUtils.getLanguage2(context)
        headerMap["network"] = AnalyticsUtils.getNetworkType(context)
        headerMap["app"] = appPackageName
        // Non-ASCII characters are stripped because OkHttp rejects header values containing them.
        // For example, a model string "Café 5" is sent as "Caf 5".
        headerMap["os-version"] = Build.VERSION.RELEASE.replace("[^\\x00-\\x7F]".toRegex(), "")
        headerMap["manufacturer"] = Build.MANUFACTURER.replace("[^\\x00-\\x7F]".toRegex(), "")
        headerMap["device-model"] = Build.MODEL.replace("[^\\x00-\\x7F]".toRegex(), "")
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var sdk = Build.VERSION.SDK_INT
        headerMap["low-memory"] = if (am.isLowRamDevice) "1" else "0"
        var header = PAanalytics.INSTANCE.getBuildVersion()
        if (header.isNotEmpty()) {
            headerMap["experiments"] = header
        }
        header = PAanalytics.INSTANCE.getPlatform()
        if (header.isNotEmpty()) {
            headerMap["segments"] = header
        }
        // The device id is created once and then reused. It is read from preferences and, when
        // empty, taken from the advertising ID or else a random UUID, then stored.
        var deviceId: String? = context.getSharedPreferences("com.renlenex.analytics", Context.MODE_PRIVATE)
            ?.getString("device_id", "")
        if (deviceId == null || deviceId.isEmpty()) {
            try {
                // This call throws when made on the main thread, and the catch then falls back to
                // a random UUID. updateSettingsCache runs buildRequest on the IO dispatcher.
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                deviceId = adInfo.id
                if (deviceId.isNullOrEmpty()) deviceId = UUID.randomUUID().toString()
            } catch (e: Exception) {
                deviceId = UUID.randomUUID().toString()
            }
            context.getSharedPreferences("com.renlenex.analytics", Context.MODE_PRIVATE)
                ?.edit()?.putString("device_id", deviceId)?.apply()
        }
        headerMap["deviceid"] = deviceId ?: ""
        headerMap["market"] = PAanalytics.INSTANCE.getMarket(context)
        // The stored api_key is copied into the shared session id only once. The value "-1", which
        // is also the default when nothing is stored, means no key, so the x-api-key header is
        // left out.
        if (PAanalytics.INSTANCE.sessionId == null) {
            PAanalytics.INSTANCE.sessionId =
                PAanalytics.INSTANCE.getSharedPreferences(context).getString("api_key", "-1")
        }
        val apiKey = PAanalytics.INSTANCE.sessionId
        if ("-1" != apiKey) {
            headerMap["x-api-key"] = apiKey
        }
        headerMap["is-tablet"] =
            if (!context.resources.getBoolean(R.bool.isTablet)) "0" else "1"
        val countryCode = AnalyticsUtils.getCountryCode(context)
        // Country-Code is sent only when a code is known. Other headers are always present, with
        // empty strings possible.
        if (countryCode != null) {
            headerMap["Country-Code"] = countryCode
        }
        request.headers = headerMap
        return request
    }

    /**
     * Makes a blocking GET, so it must run off the main thread. It returns "" for a non-2xx
     * status, a missing body or an IOException, and other exceptions still propagate.
     */
    fun fetchBody(request: AnalyticsRequest): String {
        val client = OkHttpClient()
        val builder = Request.Builder()
        builder.url(request.url)
        val headerMap = request.headers
        if (headerMap != null) {
            for ((key, value) in headerMap) {
                // Null keys or values are skipped rather than passed to addHeader.
                if (key != null && value != null) {
                    builder.addHeader(key, value)
                }
            }
        }
        builder.cacheControl(request.cacheControl)
        builder.method("GET", null)
        return try {
            // `use` closes the response on every path, including a failed status.
            client.newCall(builder.build()).execute().use { response ->
                if (response.isSuccessful) {
                    response.body.use { responseBody ->
                        responseBody?.string() ?: ""
                    }
                } else {
                    ""
                }
            }
        } catch (e: IOException) {
            ""
        }
    }

    suspend fun updateSettingsCache() {
        // Both building the headers and the network call run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val request = buildRequest()
            val body = fetchBody(request)
            // A failed, empty or unparsable fetch (such as an HTML error page) never overwrites the
            // cache, so the last good copy stays. A `settings` value that is already loaded is not
            // re-read in this instance.
            if (body.isNotEmpty() && runCatching { Gson().fromJson(body, Settings::class.java) }.getOrNull() != null) {
                saveSettingsCache(body)
            }
        }
    }

    /**
     * Mutates the given object in place. The asset is parsed only when at least one of the four
     * sections is null. For example, cached JSON without "stories" gets its stories from the
     * bundled asset, and the other sections stay as cached.
     */
    fun fillMissingSettings(settings: Settings) {
        if (settings.stories == null || settings.remoteTemplates == null
            || settings.subscriptionScreen == null || settings.templates == null
        ) {
            val codec = Gson()
            val localCopy = codec.fromJson(readBundledSettings(), Settings::class.java)
            if (settings.stories == null) settings.stories = localCopy.stories
            if (settings.remoteTemplates == null) settings.remoteTemplates = localCopy.remoteTemplates
            if (settings.subscriptionScreen == null) settings.subscriptionScreen = localCopy.subscriptionScreen
            if (settings.templates == null) settings.templates = localCopy.templates
        }
    }

    /**
     * Runs on every load of settings, so the tooltip section in HintPreferences follows whichever
     * source was loaded.
     */
    fun applyClientConfig(settings: Settings) {
        val tooltip = settings.tooltip
        HintPreferences.save(context, tooltip)
    }

    /**
     * Replaces the whole cache file. It is read back only on the next first access to settings in
     * a new instance.
     */
    fun saveSettingsCache(text: String) {
        CommonUtils.writeFileText(settingsCacheFile, text)
    }

    /**
     * Reads the whole asset as one string. It serves both as the fallback source and as the donor
     * for missing sections.
     */
    fun readBundledSettings(): String {
        return context.assets.open("settings.json").bufferedReader().use { it.readText() }
    }

    // === Version management ===

    fun getPaidStatusVersion(context: Context?): Int {
        if (context == null) return -1
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("paidStatusVersion", -1)
    }

    /**
     * The KTX edit block applies asynchronously by default, so the write is not on disk when this
     * returns. The same holds for the other setters.
     */
    fun setPaidStatusVersion(context: Context, versionCode: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putInt("paidStatusVersion", versionCode)
        }
    }

    fun getRemoteTemplatesVersion(context: Context?): Int {
        if (context == null) return -1
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("remoteTemplatesVersion", -1)
    }

    fun setRemoteTemplatesVersion(context: Context, versionCode: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putInt("remoteTemplatesVersion", versionCode)
        }
    }

    fun getTemplateDataVersion(context: Context?): Int {
        if (context == null) return -1
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("templateDataVersion", -1)
    }

    fun setTemplateDataVersion(context: Context, versionCode: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putInt("templateDataVersion", versionCode)
        }
    }

    fun getLastCheckedVersionCode(context: Context?): Int {
        if (context == null) return -1
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("lastCheckedVersionCode", -1)
    }

    fun setLastCheckedVersionCode(context: Context, versionCode: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putInt("lastCheckedVersionCode", versionCode)
        }
    }
}
