package app.coloring.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.coloring.analytics.CameraMidScreenCloseEvent
import app.coloring.analytics.CameraMidScreenNextClickEvent
import app.coloring.analytics.CameraMidScreenOpenEvent
import app.template.model.UserProject
import kotlinx.coroutines.launch

class CameraPreviewViewModel(application: Application) : BillingViewModel(application) {

    /**
     * Only logs the close event, with the time since the screen resumed; nothing is loaded here.
     */
    fun loadProject(resId: Long) =
            appSettings.sendAnalyticsEvent(
                    CameraMidScreenCloseEvent(resId, currentScreen, purchaseSource),
                    viewModelScope
            )

    /**
     * Runs in viewModelScope, so the insert is cancelled if this ViewModel is cleared first.
     */
    fun addUserProjectToDatabase(userProject: UserProject) =
            viewModelScope.launch { remoteConfig.insertRecord(userProject) }

    /**
     * Only logs the next-click event.
     */
    fun setPreference(isSaved: Boolean, resId: Int) =
            appSettings.sendAnalyticsEvent(
                CameraMidScreenNextClickEvent(isSaved, resId),
                    viewModelScope
            )

    /**
     * Only logs the open event with the selected plan.
     */
    fun loadSettings() =
            appSettings.sendAnalyticsEvent(
                    CameraMidScreenOpenEvent(selectedPlanId),
                    viewModelScope
            )

}
