/*
 * Writes the dirty flag, timestamp, draw-screen flag and name through the database's template DAO.
 */
package app.coloring.viewmodel

suspend fun AudioViewModel.updateTemplate(
    isDirty: Boolean,
    updateTimeStamp: Long,
    templateName: String?,
    shouldOpenDrawScreen: Boolean
) {
    val templateDao = remoteConfig.database.templateDao()
    templateDao.updateTemplate(isDirty, updateTimeStamp, shouldOpenDrawScreen, templateName)
}
