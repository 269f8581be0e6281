/*
 * Copies remote images and videos named in the app settings to local storage: subscription media
 * and banner images into the cache directory, label resources into files/resources. doWork runs
 * the three passes in order; an IOException in any pass stops the rest, is reported to Crashlytics
 * and asks WorkManager to retry, and files already saved are skipped on the next run.
 */
package com.renlenex.coloring.downloader

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.coloring.analytics.SettingsManager
import app.template.model.BannerData
import app.template.model.RemoteResourcesData
import app.subscription.model.SubscriptionData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResourceDownloadWorker(
  private val context : Context,
  workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

  override suspend fun doWork(): Result {
    return try {
      val appPreferences = SettingsManager.getValue(context.applicationContext)
      downloadSubscriptionResources(appPreferences.getFeatures())
      downloadFilesResources(appPreferences.settings.labelsSettings)
      downloadCacheResources(appPreferences.settings.bannerSettings)
      Result.success()
    } catch (e: IOException) {
      FirebaseCrashlytics.getInstance().recordException(e)
      Result.retry()
    }
  }

  private fun downloadCacheResources(bannerData: BannerData?) {
    val list = bannerData?.bannerList?.map { it.imageUrl } ?: emptyList()
    list.forEach {
      downloadFile(it, context.cacheDir)
    }
  }

  private fun downloadFilesResources(remoteResources: RemoteResourcesData?) {
    val resources = remoteResources?.remoteResources?.map { it.resourceUrl } ?: emptyList()
    resources.forEach {
      // Created inside the loop, so the directory is made only when at least one resource exists.
      val rootDir = File(context.filesDir, "resources")
      rootDir.mkdirs()
      downloadFile(it, rootDir)
    }
  }

  private suspend fun downloadSubscriptionResources(subscriptionData: SubscriptionData?) =
    withContext(Dispatchers.IO) {
      // Collects one URL per default or splash entry, defaults first.
      val subscriptionResources = mutableListOf<String?>()
      subscriptionData?.subscriptionTypes?.defaults?.forEach {
        // A banner uses imageUrl first, then videoUrl. Entries with neither are skipped.
        val resource = it.banner.let { banner ->
          when {
            !banner.imageUrl.isNullOrEmpty() -> banner.imageUrl
            !banner.videoUrl.isNullOrEmpty() -> banner.videoUrl
            else -> return@forEach
          }
        }
        subscriptionResources.add(resource)
      }
      subscriptionData?.subscriptionTypes?.splashes?.forEach {
        // Splashes prefer videoUrl, the reverse of the default banners' order.
        val resource = when {
          !it.videoUrl.isNullOrEmpty() -> it.videoUrl
          !it.imageUrl.isNullOrEmpty() -> it.imageUrl
          else -> return@forEach
        }
        subscriptionResources.add(resource)
      }

      subscriptionResources.forEach { sourceResource ->
        downloadFile(sourceResource, context.cacheDir)
      }
    }

  private fun downloadFile(sourceUrl: String?, targetDirectory: File) {
    sourceUrl?.let { source ->
      val filename = Uri.parse(source).lastPathSegment ?: return
      val temp = File(targetDirectory, "$filename.temp")
      val target = File(targetDirectory, filename)
      // Both canonical parents must equal the target directory, so a decoded segment that resolves
      // elsewhere is skipped.
      if (!isInDirectory(target, targetDirectory) || !isInDirectory(temp, targetDirectory)) return
      // An existing file counts as already downloaded, so each file is fetched once.
      if (target.exists() || target.length() > 0L) return
      URL(source).apply {
        BufferedInputStream(openStream()).use { input ->
          temp.createNewFile()
          FileOutputStream(temp).use { output ->
            input.copyTo(output)
          }
        }
        temp.renameTo(target)
      }
    }
  }

  private fun isInDirectory(file: File, directory: File): Boolean {
    return file.canonicalFile.parentFile == directory.canonicalFile
  }
}
