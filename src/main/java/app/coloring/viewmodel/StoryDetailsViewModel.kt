/*
 * Backs a story-details screen by reading story cards from billing settings and a LiveData of a
 * story's templates, writing story and template changes through remoteConfig and Room DAOs, and
 * reporting screen and tap actions as analytics events. Each analytics method builds an event and
 * hands it to appSettings.sendAnalyticsEvent together with viewModelScope. Most writers launch in
 * viewModelScope and return a Job at once, while updateStory suspends its caller until the write
 * finishes on the IO dispatcher. The videoPreviewOpened flag is plain state that the screen sets
 * and reads.
 */
package app.coloring.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import app.coloring.analytics.ItemTapEvent
import app.coloring.analytics.StoryCardActionEvent
import app.coloring.analytics.StoryScreenActionEvent
import app.coloring.analytics.StoryScreenCloseEvent
import app.coloring.analytics.StoryScreenOpenEvent
import app.coloring.analytics.StoryVideoPlayEvent
import app.database.InsertTemplateCallable
import app.database.InsertTemplatesCallable
import app.database.DeleteByNameTask
import app.database.StoryDao_Impl
import app.database.StoryTemplateDao_Impl
import app.template.model.Story
import app.template.model.StoryCardData
import app.template.model.StoryTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoryDetailsViewModel(application: Application) : BillingViewModel(application) {

    // Set while the completion video is open, so that the return from it is not tracked as a new open.
    private var videoPreviewOpened = false

    fun isVideoPreviewOpened() = videoPreviewOpened

    fun setVideoPreviewOpened(opened: Boolean) {
        videoPreviewOpened = opened
    }

    /**
     * Compares storyId with each card's name and returns the first match, or null when nothing
     * matches or when storyCards or its stories list is null.
     */
    fun findStoryById(storyId: String): StoryCardData? {
        return billingHolder.settings.storyCards?.stories?.find {
            it.name == storyId
        }
    }

    /**
     * Passes storyId through unchanged and returns the DAO's LiveData without wrapping it.
     */
    fun observeStories(storyId: String): LiveData<List<StoryTemplate>> {
        return remoteConfig.database.storyTemplateDao().getTemplatesForStory(storyId)
    }

    fun trackStoryOpen(timer: Long) {
        // For the "back" source the literal "stories" is sent in place of the current screen.
        val source = if (purchaseSource == "back") {
            StoryScreenCloseEvent(timer, "stories", purchaseSource)
        } else {
            StoryScreenCloseEvent(timer, currentScreen, purchaseSource)
        }
        // Passing viewModelScope ties any coroutine launched in that scope to this ViewModel, so
        // it is cancelled when the ViewModel is cleared.
        appSettings.sendAnalyticsEvent(source, viewModelScope)
    }

    fun trackStoryEvent(action: String, template: StoryTemplate) {
        // Records the template's name, order index and paid flag, plus whether a subscription is
        // purchased, under the category "story".
        val event = ItemTapEvent("story",
            action,
            template.name,
            template.orderIndex,
            isSubscriptionPurchased,
            template.paid
        )
        appSettings.sendAnalyticsEvent(event, viewModelScope)
    }

    /**
     * Returns a Deferred immediately, and the caller must await it to get loadStory's result; a
     * null storyId is passed through unchanged.
     */
    fun fetchStoryAsync(storyId: String?) = viewModelScope.async(Dispatchers.IO) {
        loadStory(storyId)
    }

    fun trackPageEvent(activeStory: Story, pageIndex: Int) {
        val storyEvent = StoryScreenOpenEvent(
            selectedPlanId,
            activeStory.name, activeStory.templatesCount,
            pageIndex, activeStory.isCompletedVideoShown, isSubscriptionPurchased
        )
        appSettings.sendAnalyticsEvent(storyEvent, viewModelScope)
    }

    fun setStoryFlag(storyId: String, state: Boolean?) {
        val event = StoryCardActionEvent(storyId, state)
        appSettings.sendAnalyticsEvent(event, viewModelScope)
    }

    fun setStoryVisibility(storyId: String?, isHidden: Boolean) {
        val event = StoryVideoPlayEvent(storyId, isHidden)
        appSettings.sendAnalyticsEvent(event, viewModelScope)
    }

    /**
     * updates stored story state
     */
    suspend fun updateStory(isUnlocked: Boolean, isNewStory: Boolean,
                            unlockedDate: Long, index: Int?, storyId: String) {
        // The caller suspends until remoteConfig.updateStoryState returns on the IO dispatcher, so
        // code after the call sees the write as done.
        withContext(Dispatchers.IO) {
            remoteConfig.updateStoryState(isUnlocked, isNewStory, unlockedDate, index, storyId)
        }
    }

    /**
     * update single template
     */
    fun updateStoryTemplate(template: StoryTemplate) = viewModelScope.launch {
        // The cast throws ClassCastException if the DAO is another implementation; it is needed
        // because the callable and the database field come from StoryTemplateDao_Impl.
        val dao = remoteConfig.database.storyTemplateDao() as StoryTemplateDao_Impl
        // runs the insert inside a Room transaction
        CoroutinesRoom.execute(dao.database, true, InsertTemplateCallable(dao, template))
    }
    /**
     * updates template/s in story
     */
    fun updateStoryTemplates(templates: List<StoryTemplate>) = viewModelScope.launch {
        val dao = remoteConfig.database.storyTemplateDao() as StoryTemplateDao_Impl
        // The whole list goes through one callable inside one transaction, because the true flag
        // asks Room for a transaction.
        CoroutinesRoom.execute(dao.database, true, InsertTemplatesCallable(dao, templates))
    }

    /**
     * resets template by flag
     */
    fun resetStoryTemplate(templateId: String, flag: Boolean) = viewModelScope.launch {
        // Returns a Job at once; remoteConfig.updateFlag runs later on the scope's dispatcher.
        remoteConfig.updateFlag(templateId, flag)
    }

    fun resetStory(storyId: String) = viewModelScope.launch {
        remoteConfig.refreshStory(storyId)
    }

    fun markStoryAsVisited(storyId: String?) = viewModelScope.launch {
        val dao = remoteConfig.database.storyDao() as StoryDao_Impl
        // Follows the same transactional pattern on the story DAO, with DeleteByNameTask as the
        // callable; a null storyId is passed on unchanged.
        CoroutinesRoom.execute(dao.database, true, DeleteByNameTask(dao, storyId))
    }

    fun removeStory(storyId: String) {
        // Goes through the same analytics path as the other tracking methods, with only storyId in
        // the event.
        val event = StoryScreenActionEvent(storyId)
        appSettings.sendAnalyticsEvent(event, viewModelScope)
    }
}
