/*
 * Declares story template access: a count of a story's templates in a given completed state, a
 * live list per story, flag updates matched by template name, and a bulk insert.
 */
package app.database

import androidx.lifecycle.LiveData
import app.template.model.StoryTemplate

/**
 * Dao for [StoryTemplate] (story_templates_table); StoryTemplateDao_Impl implements it.
 */
interface StoryTemplateDao {
    fun countCompletedTemplates(storyName: String?, completed: Boolean): Int

    fun getTemplatesForStory(storyName: String?): LiveData<List<StoryTemplate>>

    suspend fun updateNewMark(isDirty: Boolean, isCompleted: Boolean, isLocked: Boolean, name: String?)

    fun updateDirtyCompleted(isDirty: Boolean, isCompleted: Boolean, name: String?)

    fun insert(templates: List<StoryTemplate>)
}
