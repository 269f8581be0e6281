/*
 * Declares project access: paged factories filtered by one or several project types, a suspending
 * insert, list and single deletion, and a lastModifiedTime update matched by name.
 */
package app.database

import androidx.paging.DataSource
import app.template.model.UserProject

/**
 * Dao for [UserProject].
 */
interface ProjectDao {
    fun observeByProjectType(projectType: String?): DataSource.Factory<Int, UserProject>

    fun observeByProjectTypes(vararg projectTypes: String?): DataSource.Factory<Int, UserProject>

    suspend fun insertProject(project: UserProject)

    fun deleteProjects(projects: List<UserProject>)

    fun delete(project: UserProject?)

    fun updateTimestamp(lastModifiedTime: Long, name: String?)
}
