/*
 * Declares category access: a LiveData list, a suspending one-shot list, and two bulk writes, a
 * plain insert and an insert-or-update.
 */
package app.database

import androidx.lifecycle.LiveData
import app.template.model.TemplateCategory

/**
 * Dao for [TemplateCategory] (template_categories_table); TemplateCategoryDao implements it.
 */
interface StoryTemplateListener {
    fun observeCategories(): LiveData<List<TemplateCategory>>

    suspend fun getCategories(): List<TemplateCategory>

    fun insert(categories: List<TemplateCategory>)

    fun insertOrUpdate(categories: List<TemplateCategory>)
}
