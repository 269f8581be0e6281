/*
 * Runs as a WorkManager coroutine job that downloads one PNG image for each template the DAO
 * returns for findDownloaded(false), and marks each one with setStoryFlag once its download
 * returns. Files go under the internal templates directory as category/name/name.png in lower
 * case, and an IOException makes WorkManager retry the job.
 */
package com.renlenex.coloring.downloader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.database.StoryRepository
import app.template.model.Template
import app.storage.AppDirs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.net.URL

class TemplateDownloadWorker(private val context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {
    private val repository by lazy { StoryRepository.getValue(context) }

    override suspend fun doWork(): Result {
        val templates = repository.database.templateDao().findDownloaded(false)
        try {
            for (template in templates) {
                if (isStopped) break
                downloadTemplate(template)
                // The flag is set only after downloadTemplate returns, so a template whose
                // download throws is not flagged and the job returns retry.
                repository.setStoryFlag(true, template.name)
            }
        } catch (exc: IOException) {
            FirebaseCrashlytics.getInstance().recordException(exc)
            return Result.retry()
        }
        return Result.success()
    }

    /**
     * Returns the number of bytes copied, or 0L when a path would leave templatesDir. For category
     * "Animals" and name "Cat", the file is animals/cat/cat.png.
     */
    suspend fun downloadTemplate(template: Template) = withContext(Dispatchers.IO) {
        val templatesDir = AppDirs.folders.getInternalTemplatesDir(context)
        val categoryFolder = File(templatesDir, template.categoryName.lowercase())
        val templateFolder = File(categoryFolder, template.name.lowercase())
        val imageFile = File(templateFolder, template.name.lowercase() + ".png")
        if (!isInside(templatesDir, templateFolder) || !isInside(templatesDir, imageFile)) return@withContext 0L
        val url = URL(template.remoteUrl)
        val connection = url.openConnection()
        connection.connect()
        val input = BufferedInputStream(connection.getInputStream())
        if (!templateFolder.exists()) templateFolder.mkdirs()
        // createNewFile does nothing if the file already exists, and outputStream then overwrites
        // its contents.
        imageFile.createNewFile()
        input.use { input ->
            imageFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }

    private fun isInside(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        val filePath = file.canonicalPath
        return filePath == basePath || filePath.startsWith(basePath + File.separator)
    }
}
