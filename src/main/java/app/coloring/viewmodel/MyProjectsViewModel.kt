/*
 * Backs the my-projects screen on top of BillingViewModel, whose remoteConfig supplies the
 * database repository, whose appSettings sends analytics, and whose purchase and screen fields
 * fill the events. Each paged-list getter builds a new LivePagedListBuilder over a DAO data-source
 * factory with the repository's pagedListConfig. Write methods launch on Dispatchers.IO in
 * viewModelScope and return the Job so callers can join or cancel it. The selected tab index is
 * kept only in memory and drives the tab title.
 */
package app.coloring.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.coloring.analytics.ItemTapEvent
import app.coloring.analytics.MyProjectsCloseEvent
import app.coloring.analytics.MyProjectsOpenEvent
import app.coloring.analytics.TabOpenEvent
import app.template.model.ProjectType
import app.template.model.Story
import app.template.model.StoryTemplate
import app.template.model.Template
import app.template.model.UserProject
import com.renlenex.coloring.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyProjectsViewModel(application: Application) : BillingViewModel(application) {

    /**
     * Starts at -1 until setTabIndex runs; getTabTitle treats -1 like any unmapped index.
     */
    private var tabIndex = -1
    val drawings: LiveData<PagedList<UserProject>>
        get() {
            val repository = remoteConfig
            val dataSourceFactory = repository.database.projectDao().observeByProjectType(ProjectType.DRAWING.key)
            return LivePagedListBuilder(dataSourceFactory, repository.pagedListConfig).build()
        }

    val projects: LiveData<PagedList<UserProject>>
        get() {
            val repository = remoteConfig
            // Photo and camera projects are merged into one list through a single query over both
            // type keys.
            val dataSourceFactory = repository.database.projectDao().observeByProjectTypes(ProjectType.PHOTO.key, ProjectType.CAMERA.key)
            return LivePagedListBuilder(dataSourceFactory, repository.pagedListConfig).build()
        }

    val templates: LiveData<PagedList<Template>>
        get() {
            val repository = remoteConfig
            val dataSourceFactory = repository.database.templateDao().getTemplatesFactory(true)
            return LivePagedListBuilder(dataSourceFactory, repository.pagedListConfig).build()
        }

    val recentTemplates: LiveData<PagedList<Template>>
        get() {
            val repository = remoteConfig
            val dataSourceFactory = repository.database.templateDao().getRecentTemplatesFactory(true)
            return LivePagedListBuilder(dataSourceFactory, repository.pagedListConfig).build()
        }

    /**
     * Index 0 gives stories, 2 gives created, 3 gives drawings; any other value, such as 1 or the
     * initial -1, falls through to templates.
     */
    fun getTabTitle(context: Context): String = when (tabIndex) {
        0 -> context.resources.getString(R.string.gen_stories)
        2 -> context.resources.getString(R.string.gen_created)
        3 -> context.resources.getString(R.string.gen_drawings)
        else -> context.resources.getString(R.string.gen_templates)
    }

    /**
     * Returns the DAO's LiveData directly, unpaged, so the whole list for the category is loaded
     * at once.
     */
    fun projectsByCategory(category: String): LiveData<List<StoryTemplate>> {
        val repository = remoteConfig
        return repository.database.storyTemplateDao().getTemplatesForStory(category)
    }

    fun setTabIndex(index: Int) {
        tabIndex = index
    }

    fun getTabIndex(): Int = tabIndex

    fun logProjectsEvent() {
        // Sends the plan and purchase state as they stand when this is called.
        appSettings.sendAnalyticsEvent(MyProjectsOpenEvent(selectedPlanId, isSubscriptionPurchased), viewModelScope)
    }

    fun logMyProjectsEvent(tabName: String, tabTitle: String) {
        val screenName = "my_projects"
        appSettings.sendAnalyticsEvent(TabOpenEvent(screenName, tabName, tabTitle), viewModelScope)
    }

    fun logOpenProject(type: Long) {
        val closeMethod = purchaseSource
        // A purchaseSource of "back" is reported as "stories"; any other value uses the current
        // screen. purchaseSource itself is also sent unchanged.
        val source = if (closeMethod == "back") "stories" else currentScreen

        // type is passed through unchanged as the event's first field.
        appSettings.sendAnalyticsEvent(MyProjectsCloseEvent(type, source, purchaseSource), viewModelScope)
    }

    fun logProjectAction(itemName: String, screenName: String, position: Int, trial: Boolean) {
        val type = "my_projects"
        // The event type is fixed to "my_projects"; position and trial come from the caller as
        // given.
        appSettings.sendAnalyticsEvent(ItemTapEvent(type, itemName, screenName, position, isSubscriptionPurchased, trial), viewModelScope)
    }

    fun deleteUserProject(userProject: UserProject?): Job {
        // userProject is passed to the DAO as given, including null.
        return viewModelScope.launch(Dispatchers.IO) {
            val repository = remoteConfig
            repository.database.projectDao().delete(userProject)
        }
    }

    fun updateUserProject(timestamp: Long, path: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val repository = remoteConfig
            // Which rows the timestamp update touches is decided by the repository, using path.
            repository.updateTimestamp(timestamp, path)
        }
    }

    fun resetTemplate(resPath: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val repository = remoteConfig
            // Passes false for both flags of the template matched by resPath.
            repository.database.templateDao().updateDirtyAndOpen(false, false, resPath)
        }
    }

    fun resetStoryTemplate(storyId: String, enabled: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // The enabled value is passed through unchanged to the repository.
            remoteConfig.updateFlag(storyId, enabled)
        }
    }

    fun resetStory(storyId: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val repository = remoteConfig
            repository.refreshStory(storyId)
        }
    }

    /**
     * Built like the other paged getters, so each read also yields a separate LiveData.
     */
    val stories: LiveData<PagedList<Story>>
        get() {
            val repository = remoteConfig
            val dataSourceFactory = repository.database.storyDao().getDirtyStoriesFactory(true)
            return LivePagedListBuilder(dataSourceFactory, repository.pagedListConfig).build()
        }
}
