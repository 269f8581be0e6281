package app.coloring.analytics

import android.content.Context
import android.content.res.AssetManager
import app.database.StoryRepository
import app.storage.AppDirs
import app.template.model.Settings
import app.template.model.Story
import app.template.model.StoryParams
import app.template.model.StoryTemplate
import app.template.model.Template
import app.template.model.TemplateCategory
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Puts the bundled content into the app's folders and the database.
 * - Templates: assets/templates/<category>/<name>/<name>.png, copied to the templates folder.
 *   settings.json orders, hides, marks new and prices them, and lists the remote ones.
 * - Stories: assets/stories/<story>/, laid out like a downloaded story zip: params.json
 *   (StoryParams), the story images (Story) and one <template>.png per template.
 */
object AssetsHelper {
    private const val TEMPLATES = "templates"
    private const val STORIES = "stories"
    private const val STORY_PARAMS = "params.json"

    /**
     * First start: stores the bundled templates, the remote ones (downloaded later by
     * TemplateDownloadWorker) and their categories.
     */
    suspend fun saveRemoteTemplates(context: Context, repository: StoryRepository) = withContext(Dispatchers.IO) {
        val settings = SettingsManager.getValue(context).settings
        val templates = bundledTemplates(context, settings) + remoteTemplates(context, settings)
        repository.insertStories(categories(templates, settings))
        repository.insertTags(templates)
    }

    /**
     * When a version in settings (templates, paid status, remote templates) differs from the one
     * stored, adds the templates not stored yet and gives the stored ones their new order, flags
     * and price. Their progress is kept.
     */
    suspend fun checkAssetsTemplatesChanges(context: Context, repository: StoryRepository, settingsManager: SettingsManager) = withContext(Dispatchers.IO) {
        val settings = settingsManager.settings
        val templatesVersion = settings.templates?.version ?: -1
        val paidVersion = settings.paidStatus?.version ?: -1
        val remoteVersion = settings.remoteTemplates?.version ?: -1
        if (templatesVersion == settingsManager.getTemplateDataVersion(context) &&
            paidVersion == settingsManager.getPaidStatusVersion(context) &&
            remoteVersion == settingsManager.getRemoteTemplatesVersion(context)
        ) return@withContext
        val templates = bundledTemplates(context, settings) + remoteTemplates(context, settings)
        val categories = categories(templates, settings)
        repository.insertStoryItems(categories)
        repository.insertTags(templates)
        val wanted = templates.associateBy { it.name }
        val dao = repository.database.templateDao()
        for (category in categories) {
            val stored = dao.findByCategory(category.categoryName)
            for (row in stored) {
                val template = wanted[row.name] ?: continue
                row.isPaidStatusChanged = row.isPaidStatusChanged || row.paid != template.paid
                row.paid = template.paid
                row.orderIndex = template.orderIndex
                row.orderIndexInNew = template.orderIndexInNew
                row.isNew = template.isNew
                row.isHidden = template.isHidden
            }
            dao.update(stored)
        }
        settingsManager.setTemplateDataVersion(context, templatesVersion)
        settingsManager.setPaidStatusVersion(context, paidVersion)
        settingsManager.setRemoteTemplatesVersion(context, remoteVersion)
    }

    /**
     * Copies the bundled stories to the stories folder and stores them, in the order of settings.
     */
    suspend fun copyStoriesToInternal(context: Context, repository: StoryRepository) = withContext(Dispatchers.IO) {
        val assets = context.assets
        val order = SettingsManager.getValue(context).settings.stories?.order.orEmpty()
        children(assets, STORIES).forEachIndexed { index, name ->
            val dest = File(AppDirs.folders.getStoriesDir(context), name)
            copyAssets(assets, "$STORIES/$name", dest)
            prepare(dest)
            val position = order.indexOf(name)
            install(dest, repository, true, if (position >= 0) position else order.size + index)
        }
    }

    /**
     * Moves each loose template image of a story, <name>.png, into its own folder
     * <name>/<name>.png, where StoryTemplate looks for it.
     */
    fun prepare(dest: File) {
        for (name in templateNames(readParams(dest))) {
            val image = File(dest, "$name.png")
            if (image.exists()) {
                File(dest, name).mkdirs()
                image.renameTo(File(dest, "$name/$name.png"))
            }
        }
    }

    /**
     * Stores the story in dest and its templates. Only the first template starts unlocked;
     * completing one unlocks the next.
     */
    fun install(dest: File, repository: StoryRepository, isDownloaded: Boolean, orderIndex: Int = -1) {
        val params = readParams(dest)
        val paid = params.templateStatusList.orEmpty().associate { it.name to it.isPaid }
        val templates = templateNames(params).mapIndexed { index, name ->
            StoryTemplate(name, dest.name, File(dest, name).path, index, paid[name] ?: false, false, false, index > 0, false)
        }
        repository.database.storyTemplateDao().insert(templates)
        repository.database.storyDao().insert(
            Story(
                dest.name, params.storyName ?: dest.name, dest.path, params.videoGravity ?: "",
                templates.any { it.paid }, false, false, false, isDownloaded, orderIndex, templates.size, 0, 0L, -1
            )
        )
    }

    private fun readParams(dest: File): StoryParams =
        Gson().fromJson(File(dest, STORY_PARAMS).readText(), StoryParams::class.java)

    private fun templateNames(params: StoryParams): List<String> =
        params.order ?: params.templateStatusList.orEmpty().map { it.name }

    private fun bundledTemplates(context: Context, settings: Settings): List<Template> {
        val assets = context.assets
        val templatesDir = AppDirs.folders.getInternalTemplatesDir(context)
        return children(assets, TEMPLATES).flatMap { category ->
            children(assets, "$TEMPLATES/$category").mapIndexed { index, name ->
                val folder = File(templatesDir, "$category/$name")
                copyAssets(assets, "$TEMPLATES/$category/$name", folder)
                template(settings, name, category, folder.path, "", index, true, false)
            }
        }
    }

    private fun remoteTemplates(context: Context, settings: Settings): List<Template> {
        val templatesDir = AppDirs.folders.getInternalTemplatesDir(context)
        return settings.remoteTemplates?.templates.orEmpty().mapIndexed { index, remote ->
            // TemplateDownloadWorker saves the image under lower-case folder names.
            val folder = File(templatesDir, remote.category.lowercase() + "/" + remote.name.lowercase())
            template(settings, remote.name, remote.category, folder.path, remote.downloadUrl, index, false, remote.isPaid)
        }
    }

    private fun template(
        settings: Settings, name: String, category: String, folder: String, remoteUrl: String,
        index: Int, isDownloaded: Boolean, paid: Boolean
    ): Template {
        val data = settings.templates
        val order = data?.templatesOrder?.get(category)?.indexOf(name) ?: -1
        val newIndex = data?.newTemplates?.indexOf(name) ?: -1
        return Template(
            name, category, folder, remoteUrl, if (order >= 0) order else index, newIndex, 0L,
            settings.paidStatus?.paidStatus?.get(name) ?: paid, newIndex >= 0, false,
            data?.hiddenTemplates?.contains(name) == true, false, isDownloaded, false, false
        )
    }

    private fun categories(templates: List<Template>, settings: Settings): List<TemplateCategory> {
        val order = settings.templates?.categoryOrder.orEmpty()
        return templates.map { it.categoryName }.distinct().mapIndexed { index, name ->
            val position = order.indexOf(name)
            TemplateCategory(name, if (position >= 0) position else order.size + index, name)
        }
    }

    private fun copyAssets(assets: AssetManager, path: String, target: File) {
        val children = children(assets, path)
        if (children.isEmpty()) {
            target.parentFile?.mkdirs()
            assets.open(path).use { input -> target.outputStream().use { input.copyTo(it) } }
        } else {
            children.forEach { copyAssets(assets, "$path/$it", File(target, it)) }
        }
    }

    /**
     * The names directly under path. Some asset managers list nested files as "dir/file", so
     * only the first segment of each entry is kept.
     */
    private fun children(assets: AssetManager, path: String): List<String> =
        assets.list(path).orEmpty().map { it.substringBefore('/') }.distinct()
}
