/*
 * Fetches the named story from remoteConfig, suspending until it returns.
 */
package app.coloring.viewmodel

internal suspend fun StoryDetailsViewModel.loadStory(name: String?) =
        remoteConfig.fetchStory(name)
