package app.coloring.viewmodel

/**
 * Passes the id and name through to repository.updateTimestamp.
 */
suspend fun ColoringFragmentViewModel.updateUserProject(id: Long, name: String) {
    repository.updateTimestamp(id, name)
}
