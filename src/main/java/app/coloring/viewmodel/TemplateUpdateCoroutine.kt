package app.coloring.viewmodel

/**
 * The DAO takes shouldOpenDrawScreen before templateName, unlike this signature.
 */
suspend fun ColoringFragmentViewModel.updateTemplate(
    isDirty: Boolean,
    updateTimeStamp: Long,
    templateName: String?,
    shouldOpenDrawScreen: Boolean
) {
    val templateDao = repository.database.templateDao()
    templateDao.updateTemplate(isDirty, updateTimeStamp, shouldOpenDrawScreen, templateName)
}
