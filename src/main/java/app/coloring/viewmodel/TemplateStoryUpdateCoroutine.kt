/*
 * Updates story template flags, then marks a story dirty with its completed-template count.
 */
package app.coloring.viewmodel

suspend fun AudioViewModel.updateStoryTemplate(
    isCompletedVideo: Boolean,
    shouldOpenDrawScreen: Boolean,
    templateName: String?,
    templateId: String
) {
    remoteConfig.database.storyTemplateDao().updateDirtyCompleted(
        isCompletedVideo,
        shouldOpenDrawScreen,
        templateName
    )
    val story = remoteConfig.fetchStory(templateId)
    // Only a found story whose completed video is not yet shown is updated, with the current time
    // and the count of completed templates for templateId.
    if (story != null && !story.isCompletedVideoShown) {
        val count =
            remoteConfig.database.storyTemplateDao().countCompletedTemplates(templateId, true)
        remoteConfig.updateStoryState(
            isDirty = true,
            isCompletedVideoShown = false,
            updateTimestamp = System.currentTimeMillis(),
            count = count,
            id = templateId
        )
    }
}
