/*
 * A draw-screen view model that saves a user project through remoteConfig and otherwise only
 * reports analytics. Each reporting method builds one event from its argument or inherited
 * BillingViewModel state and passes it, with viewModelScope, to appSettings.sendAnalyticsEvent.
 */
package app.coloring.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.coloring.analytics.DrawScreenActionEvent
import app.coloring.analytics.DrawScreenCloseEvent
import app.coloring.analytics.DrawScreenOpenEvent
import app.template.model.UserProject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DrawingViewModel(application: Application) : BillingViewModel(application) {

    /**
     * Returns the launched Job so a caller can wait for or cancel the insert, which also stops
     * when viewModelScope is cancelled.
     */
    fun addUserProjectToDatabase(userProject: UserProject): Job =
        viewModelScope.launch {
            remoteConfig.insertRecord(userProject)
        }

    /**
     * Sends only a close event: the timestamp plus the current screen and purchase source.
     */
    fun updateUserProject(updateTimeStamp: Long) {
        appSettings.sendAnalyticsEvent(
            DrawScreenCloseEvent(
                updateTimeStamp,
                currentScreen,
                purchaseSource,
            ),
            viewModelScope,
        )
    }

    fun updateTemplateName(templateName: String) {
        appSettings.sendAnalyticsEvent(
            DrawScreenActionEvent(
                templateName,
            ),
            viewModelScope,
        )
    }

    /**
     * Subscription state is read when this is called.
     */
    fun saveDrawingState() {
        appSettings.sendAnalyticsEvent(
            DrawScreenOpenEvent(
                selectedPlanId,
                isSubscriptionActive(),
            ),
            viewModelScope,
        )
    }
}
