package app.coloring.viewmodel

suspend fun ColoringFragmentViewModel.updateStoryTemplate(
    isCompletedVideo: Boolean,
    shouldOpenDrawScreen: Boolean,
    templateName: String?,
    templateId: String
) {
    repository.database.storyTemplateDao().updateDirtyCompleted(
        isCompletedVideo,
        shouldOpenDrawScreen,
        templateName
    )
    val story = repository.fetchStory(templateId)
    // Only while the completed video is unshown: marks the story dirty, keeps the flag false and
    // stores the count of completed templates.
    if (story != null && !story.isCompletedVideoShown) {
        val count =
            repository.database.storyTemplateDao().countCompletedTemplates(templateId, true)
        repository.updateStoryState(
            isDirty = true,
            isCompletedVideoShown = false,
            updateTimestamp = System.currentTimeMillis(),
            count = count,
            id = templateId
        )
    }
}
