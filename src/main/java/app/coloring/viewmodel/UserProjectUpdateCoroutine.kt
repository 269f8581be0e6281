package app.coloring.viewmodel

/**
 * Passes the id and name through to remoteConfig.updateTimestamp.
 */
suspend fun AudioViewModel.updateUserProject(id: Long, name: String) {
    remoteConfig.updateTimestamp(id, name)
}
