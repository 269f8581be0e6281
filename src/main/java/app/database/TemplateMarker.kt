/*
 * Declares reads and writes on stored stories: observable lists through LiveData and a paging
 * DataSource.Factory, suspend functions for name lookups and flag updates, and a non-suspending
 * insert.
 */
package app.database

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.template.model.Story

/**
 * Dao for [Story] (story_table); StoryDao_Impl implements it.
 */
interface TemplateMarker {
    fun getVisibleDownloadedStories(isShowFreeEntertainmentItems: Boolean, isJustForListing: Boolean): LiveData<List<Story>>

    suspend fun getStoryByName(name: String?): Story?

    fun getDirtyStoriesFactory(dirty: Boolean): DataSource.Factory<Int, Story>

    suspend fun refreshStory(isDirty: Boolean, isCompletedVideoShown: Boolean, completedCount: Int, name: String?)

    suspend fun resetAllNewMarks(isDirty: Boolean)

    suspend fun updateNewMarks(names: List<String>)

    /**
     * Unlike refreshStory, this also takes lastModifiedTime and accepts a null completedCount.
     */
    suspend fun updateState(isDirty: Boolean, isCompletedVideoShown: Boolean, lastModifiedTime: Long, completedCount: Int?, name: String?)

    fun insert(story: Story)
}
