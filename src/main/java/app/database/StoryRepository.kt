/*
 * Forwards story, template and project operations to MainDatabase DAOs. Each method makes one DAO
 * call with its arguments, except updateStoriesNewMarks, which makes two calls in a fixed order.
 * The suspend methods can only be called from coroutines or other suspend functions, and the rest
 * are plain calls. No method here reads pagedListConfig.
 */
package app.database

import android.content.Context
import androidx.paging.PagedList
import app.coloring.analytics.SynchronizedLazy
import app.template.model.Story
import app.template.model.Template
import app.template.model.TemplateCategory
import app.template.model.UserProject
import com.renlenex.coloring.database.MainDatabase

/**
 * Database access for stories, templates and user projects. Instances come through the companion,
 * which builds one from a Context.
 */
class StoryRepository internal constructor(context: Context) {
    val database: MainDatabase = MainDatabase.get(context)
    /**
     * Uses pages of 20 items, with 20 loaded first and the next page fetched 20 items ahead.
     * Placeholders stand in for items not yet loaded.
     */
    val pagedListConfig = PagedList.Config.Builder().setPageSize(20)
        .setInitialLoadSizeHint(20)
        .setPrefetchDistance(20)
        .setEnablePlaceholders(true).build()

    suspend fun fetchStory(name: String?): Story? {
        return database.storyDao().getStoryByName(name)
    }

    suspend fun refreshStory(name: String) {
        database.storyDao().refreshStory(false, false, 0, name)
    }

    suspend fun updateFlag(name: String, isNew: Boolean) {
        database.storyTemplateDao().updateNewMark(false, false, isNew, name)
    }

    suspend fun updateStoriesNewMarks(visibleStoriesNames: List<String>) {
        // Order matters here. The bulk call runs first, so it cannot overwrite what updateNewMarks
        // then writes for the visible names.
        database.storyDao().resetAllNewMarks(true)
        database.storyDao().updateNewMarks(visibleStoriesNames)
    }

    fun insertStories(stories: List<TemplateCategory>) {
        database.templateCategoryDao().insert(stories)
    }

    fun insertStoryItems(items: List<TemplateCategory>) {
        database.templateCategoryDao().insertOrUpdate(items)
    }

    suspend fun insertRecord(record: UserProject) {
        database.projectDao().insertProject(record)
    }

    fun insertRecords(records: List<UserProject>) {
        database.projectDao().deleteProjects(records)
    }

    fun updateTimestamp(curTime: Long, name: String?) {
        database.projectDao().updateTimestamp(curTime, name)
    }

    fun setStoryFlag(flag: Boolean, name: String?) {
        database.templateDao().updateDownloadedFlag(flag, name)
    }

    suspend fun updateStoryState(
        isDirty: Boolean, isCompletedVideoShown: Boolean, updateTimestamp: Long, count: Int?, id: String
    ) {
        // Arguments pass through in the same order, and count may be null.
        database.storyDao().updateState(isDirty, isCompletedVideoShown, updateTimestamp, count, id)
    }

    fun insertTags(tags: List<Template>) {
        database.templateDao().insertTags(tags)
    }

    companion object : SynchronizedLazy<StoryRepository, Context>(::StoryRepository)
}
