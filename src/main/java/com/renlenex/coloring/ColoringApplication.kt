package com.renlenex.coloring

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkManager
import app.analytics2.AnalyticsService
import app.crash.CrashHandler
import com.renlenex.coloring.activity.ExceptionReportActivity

/**
 * The app's start: installs the crash handler, starts the analytics SDK and WorkManager, and applies the stored
 * night mode.
 */
class ColoringApplication : Application() {

    private val coloringEnabled = MutableLiveData(false)

    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this, ExceptionReportActivity::class.java))
        AnalyticsService.INSTANCE.initialize(this, null)
        // No manifest merging brings WorkManager's own start-up provider, so the app starts it.
        WorkManager.initialize(this, Configuration.Builder().build())
        AppCompatDelegate.setDefaultNightMode(uiMode())
    }

    private fun uiMode() = PreferenceManager.getDefaultSharedPreferences(this)
        .getInt("uiMode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** Whether the dark mode is on; it goes out as the dark_mode flag of the at_app_start event. */
    fun getAttributionData(): Boolean = uiMode() == AppCompatDelegate.MODE_NIGHT_YES

    /** Stores the night mode under "uiMode", where the dark-mode switches read it, and applies it. */
    fun setUiMode(mode: Int) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("uiMode", mode).apply()
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    /** Coloring counts as enabled once a coloring has started, that is while the count is above zero. */
    fun setColoringCount(count: Int) {
        coloringEnabled.postValue(count > 0)
    }

    fun coloringEnabledLiveData(): LiveData<Boolean> = coloringEnabled

    fun c(): Boolean = coloringEnabled.value == true
}
