/*
 * Reads force-update data off the main thread and reports acceptance of a force update as an
 * analytics event.
 */
package app.coloring.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.coloring.analytics.ForceUpdateAcceptedEvent
import app.template.model.ForceUpdateData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForceUpdateFragmentViewModel(application: Application) : BillingViewModel(application) {

    /**
     * Runs on Dispatchers.IO so the billingHolder read stays off the caller's thread.
     */
    suspend fun getForceUpdateData(): ForceUpdateData = withContext(Dispatchers.IO) {
        return@withContext billingHolder.getAppSettings()
    }

    fun checkForceUpdate() {
        appSettings.sendAnalyticsEvent(
            ForceUpdateAcceptedEvent(),
            viewModelScope,
        )
    }
}
