/*
 * Runs the app's start sequence and reports progress through LiveData. Construction creates a
 * billing client and starts its connection; when setup finishes, with any response code, the
 * callback reconciles subscription purchases (only on an OK response) and then calls
 * prepareForStart. prepareForStart seeds or checks local data, checks the project and template
 * folders against the database, enqueues three network download jobs and finally sets loading to
 * false. The "databaseCreated", "storiesAdded" and "showRateUsDialogCounter" preference flags make
 * the one-time steps run only once across launches.
 */
package app.coloring.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.coloring.analytics.AtAppInstallEvent
import app.coloring.analytics.OnboardingOpenEvent
import app.coloring.analytics.CommonUtils
import app.coloring.analytics.AssetsHelper
import app.coloring.analytics.PurchaseHandler
import com.renlenex.coloring.downloader.ResourceDownloadWorker
import com.renlenex.coloring.downloader.StoryDownloadWorker
import com.renlenex.coloring.downloader.TemplateDownloadWorker
import app.database.ProjectDaoImpl
import app.database.TemplateDao
import app.storage.AppDirs
import app.template.model.ProjectType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class StartViewModel(application: Application) : BillingViewModel(application) {

    private var purchasesListener: PurchasesUpdatedListener? = null
    private var billingClientStateListener: BillingClientStateListener? = null
    private var billingClient: BillingClient? = null
    private val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val whatsNew: MutableLiveData<Boolean> = MutableLiveData()
    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
    /**
     * Computed once at construction, so later writes of "databaseCreated" during this start do not
     * change what isFirstStart() returns.
     */
    private val isFirstStart: Boolean = !sharedPreferences.getBoolean("showOnboarding", false) && !sharedPreferences.getBoolean("databaseCreated", false)

    init {
        purchasesListener = BillingUpdateListener(application)
        // The callback reads the billingClient property rather than a captured value, so it sees
        // the client assigned below before startConnection is called.
        billingClientStateListener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    val result = billingClient?.queryPurchases(BillingClient.SkuType.SUBS)
                    PurchaseHandler.handlePurchases(application, billingClient, billingResult, result?.purchasesList, null)
                }
                // Runs whether or not billing setup succeeded, so a billing failure does not block
                // the start sequence.
                prepareForStart()
            }

            override fun onBillingServiceDisconnected() {}
        }
        billingClient = purchasesListener?.let { BillingClientImpl(null, application, it) }

        // Stays true until the last step of prepareForStart.
        loading.value = true
        whatsNew.value = false

        billingClientStateListener?.let { billingClient?.startConnection(it) }
    }

    /**
     * Each of the three checks fires when its folder lists as an empty array or the app directory
     * is missing; a null listing alone does not trigger it. The two project checks pass the
     * matching project records to remoteConfig.insertRecords, and the template check deletes the
     * "user_template" category rows.
     */
    suspend fun checkExternalFoldersIntegrity() {
        withContext(Dispatchers.IO) {
            val drawingFolder = AppDirs.folders.projectsDir
            val path1 = drawingFolder.list()
            if ((path1?.isEmpty() == true) || !AppDirs.folders.getAppDir(false).exists()) {
                val dao = remoteConfig.database.projectDao() as ProjectDaoImpl
                val projects = dao.findByProjectType(ProjectType.DRAWING.key)
                if (projects.isNotEmpty()) {
                    remoteConfig.insertRecords(projects)
                }
            }

            val photoFolder = AppDirs.folders.photoProjectsDir
            val path2 = photoFolder.list()
            if ((path2?.isEmpty() == true) || !AppDirs.folders.getAppDir(false).exists()) {
                val dao = remoteConfig.database.projectDao() as ProjectDaoImpl
                val projects = dao.findByProjectTypes(arrayOf(ProjectType.PHOTO.key, ProjectType.CAMERA.key))
                if (projects.isNotEmpty()) {
                    remoteConfig.insertRecords(projects)
                }
            }

            val templateFolder = AppDirs.folders.hiddenTemplatesDir
            val path3 = templateFolder.list()
            if ((path3?.isEmpty() == true) || !AppDirs.folders.getAppDir(false).exists()) {
                val dao = remoteConfig.database.templateDao() as TemplateDao
                val list = dao.findByCategory("user_template")
                if (list.isNotEmpty()) {
                    remoteConfig.database.templateDao().deleteAllData(list)
                }
            }
        }
    }

    /**
     * Falls back to tab 1 when no app settings are cached.
     */
    suspend fun getSelectedTabAsync(): Int = withContext(Dispatchers.IO) {
        val selectedTab = billingHolder.settings.appSettings?.selectedTab ?: 1
        CommonUtils.getTabFragmentId(selectedTab.toString())
    }

    /**
     * If saveRemoteTemplates throws an IOException, "databaseCreated" stays false, so
     * prepareForStart retries this path on the next launch.
     */
    suspend fun prepareFirstStart() {
        appSettings.sendAnalyticsEvent(AtAppInstallEvent(), viewModelScope)
        try {
            AssetsHelper.saveRemoteTemplates(getApplication(), remoteConfig)
            saveAppPrefsDatabaseCreated()
        } catch (ioException: IOException) {
            FirebaseCrashlytics.getInstance().recordException(ioException)
        }
    }

    /**
     * Besides "databaseCreated", stores 90 as "lastCheckedVersionCode", the same constant
     * prepareForStart compares the remote version code against.
     */
    private fun saveAppPrefsDatabaseCreated() = sharedPreferences.edit {
        putBoolean("databaseCreated", true)
        putInt("lastCheckedVersionCode", 90)
    }

    /**
     * Ends the billing connection and drops the listeners so no callback reaches a cleared model.
     */
    override fun onCleared() {
        billingClient?.endConnection()
        billingClient = null
        billingClientStateListener = null
        purchasesListener = null
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getWhatsNew(): LiveData<Boolean> {
        return whatsNew
    }

    fun isFirstStart(): Boolean {
        return isFirstStart
    }

    /**
     * Runs on viewModelScope's main dispatcher, which allows the direct loading.value write at the
     * end; the steps run in order because each suspend call finishes before the next starts.
     */
    fun prepareForStart() = viewModelScope.launch {
        billingHolder.fillMissingSettings(billingHolder.settings)
        val prefs: SharedPreferences = sharedPreferences
        if (!prefs.getBoolean("databaseCreated", false)) {
            prepareFirstStart()
        } else {
            val newAppSettings = billingHolder.getAppSettings()

            val isForceUpdate: Boolean = newAppSettings?.isEnableForceUpdate() ?: false
            val versionCode: Int = newAppSettings?.getVersionCode() ?: 0
            // For example, a remote versionCode of 91 with force update enabled posts true, while
            // 90, or no settings (versionCode 0), leaves whatsNew false.
            if (isForceUpdate && 90 < versionCode) {
                whatsNew.postValue(true)
            }
        }

        // Stories are copied from assets only once; the flag is written after the copy returns.
        if (!prefs.getBoolean("storiesAdded", false)) {
            AssetsHelper.copyStoriesToInternal(getApplication(), remoteConfig)
            prefs.edit {
                putBoolean("storiesAdded", true)
            }
        }

        AssetsHelper.checkAssetsTemplatesChanges(getApplication(), remoteConfig, billingHolder)

        checkExternalFoldersIntegrity()

        billingHolder.updateSettingsCache()
        // ExistingWorkPolicy.KEEP discards the new request when unfinished work with the same
        // unique name already exists, so repeated starts do not stack downloads; each job waits
        // for a connected network.
        var request = OneTimeWorkRequestBuilder<TemplateDownloadWorker>().setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build()
        WorkManager.getInstance(getApplication()).enqueueUniqueWork("template_download", ExistingWorkPolicy.KEEP, request)
        request = OneTimeWorkRequestBuilder<StoryDownloadWorker>().setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build()
        WorkManager.getInstance(getApplication()).enqueueUniqueWork("story_download", ExistingWorkPolicy.KEEP, request)
        request = OneTimeWorkRequestBuilder<ResourceDownloadWorker>().setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build()
        WorkManager.getInstance(getApplication()).enqueueUniqueWork("subscription_download_work", ExistingWorkPolicy.KEEP, request)

        // Initialised only when absent, so an existing counter value is kept.
        if (!prefs.contains("showRateUsDialogCounter")) {
            prefs.edit {
                putInt("showRateUsDialogCounter", 0)
            }
        }

        loading.value = false
    }

    fun prepareStartEvent() {
        appSettings.sendAnalyticsEvent(OnboardingOpenEvent(), viewModelScope)
    }

    /**
     * Every update overwrites the subscribed flag: it becomes true only for an OK result whose
     * first purchase is in the PURCHASED state, and false otherwise, including on errors or an
     * empty list.
     */
    internal class BillingUpdateListener(private val application: Application) : PurchasesUpdatedListener {

        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
            Log.d("billingChanged", "StartViewModel")

            val responseCode = billingResult.responseCode
            var isSubscribeOrder = false
            if (responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
                val purchase = purchases[0]
                if (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    isSubscribeOrder = true
                }
            }

            PurchaseHandler.setSubscribed(application.applicationContext, isSubscribeOrder)
        }
    }

}
