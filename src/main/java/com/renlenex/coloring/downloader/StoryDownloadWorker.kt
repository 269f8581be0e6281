/*
 * Runs as a WorkManager coroutine job that downloads the stories the app settings list as new,
 * unpacks each archive and installs it into the story repository. doWork skips stories already
 * stored and passes the rest to downloadStory. On the IO dispatcher, downloadStory streams the
 * archive to a temp file, extracts it into the stories directory, prepares and installs it, then
 * deletes the temp file.
 */
package com.renlenex.coloring.downloader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.database.StoryRepository
import app.template.model.RemoteStoryData
import app.storage.AppDirs
import app.coloring.analytics.AssetsHelper
import app.coloring.analytics.SettingsManager
import app.coloring.analytics.ZipExtractor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.net.URL

class StoryDownloadWorker(val context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {
    private val repository = StoryRepository.getValue(context.applicationContext)
    private val database = SettingsManager.getValue(context.applicationContext)

    override suspend fun doWork(): Result {
        val assets = database.settings.stories
        val innerList: List<RemoteStoryData>? = assets?.newStories
        try {
            // An empty or missing list still runs the finally block below, so new marks are
            // updated even then.
            if (innerList.isNullOrEmpty()) return Result.success()
            for (asset in innerList) {
                if (isStopped) break
                // Only stories that are not stored yet get downloaded
                if (repository.fetchStory(asset.name) != null) continue
                downloadStory(asset)
            }
        } catch (exc: IOException) {
            // Only an IOException leads to a retry, which reruns the whole list; stories stored
            // before the failure are then skipped by the fetchStory check. Other exceptions are
            // not caught here.
            FirebaseCrashlytics.getInstance().recordException(exc)
            return Result.retry()
        } finally {
            // The stories that settings list as new carry the new mark until they are opened or
            // started: the bundled ones too, and those fetched before a failure.
            repository.updateStoriesNewMarks(assets?.newMarkedStories.orEmpty())
        }
        return Result.success()
    }

    suspend fun downloadStory(asset: RemoteStoryData) = withContext(Dispatchers.IO) {
        val tempDir = AppDirs.folders.getTempDir(context)
        val zip = File(tempDir, asset.name + ".temp")
        // A name such as "../x" resolves outside tempDir, so that story is skipped and false is
        // returned, which doWork ignores.
        if (!isInside(tempDir, zip)) return@withContext false
        // Connect the Server
        val url = URL(asset.url)
        val connection = url.openConnection()
        connection.connect()
        // Read the files
        val input = BufferedInputStream(connection.getInputStream())
        // A temp file left from an earlier attempt is removed, so the copy starts from an empty
        // file.
        if (zip.exists()) zip.delete()
        zip.createNewFile()
        input.use { input ->
            zip.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        // Unzip the archive
        val folder = ZipExtractor.helper.extractZip(zip.path, context)
        val dest = File(AppDirs.folders.getStoriesDir(context), folder)
        AssetsHelper.prepare(dest)
        // install
        AssetsHelper.install(dest, repository, true)
        // delete temp file
        zip.delete()
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator suffix keeps
     * /a/tmp2 from counting as inside /a/tmp.
     */
    private fun isInside(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        val filePath = file.canonicalPath
        return filePath == basePath || filePath.startsWith(basePath + File.separator)
    }
}
