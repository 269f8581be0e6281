package app.coloring.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.coloring.analytics.DrawScreenActionEvent
import app.coloring.analytics.DrawScreenCloseEvent
import app.coloring.analytics.DrawScreenOpenEvent
import app.template.model.UserProject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DrawingViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Returns the Job so a caller can join it and wait for the insert.
     */
    fun addUserProjectToDatabase(userProject: UserProject): Job =
        viewModelScope.launch {
            repository.insertRecord(userProject)
        }

    /**
     * Only tracks a DrawScreenCloseEvent with the timestamp, template id and name; nothing is
     * written to the repository here.
     */
    fun updateUserProject(updateTimeStamp: Long) {
        analytics.trackEvent(
            DrawScreenCloseEvent(
                updateTimeStamp,
                templateId,
                templateName,
            ),
            viewModelScope,
        )
    }

    /**
     * Only tracks DrawScreenActionEvent; the name is not stored.
     */
    fun updateTemplateName(templateName: String) {
        analytics.trackEvent(
            DrawScreenActionEvent(
                templateName,
            ),
            viewModelScope,
        )
    }

    /**
     * Only tracks DrawScreenOpenEvent with templateType and isPremium.
     */
    fun saveDrawingState() {
        analytics.trackEvent(
            DrawScreenOpenEvent(
                templateType,
                isPremium,
            ),
            viewModelScope,
        )
    }
}
