/*
 * Downloads one music track into files/music and reports percent progress by list position. Bytes
 * go to a .temp file that is renamed to the track name, after which the musicList entry is marked
 * downloaded. On success or IOException, the main thread finally posts 100 and detaches the
 * listener.
 */
package app.coloring.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.template.model.MusicModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

suspend fun AudioViewModel.downloadMusicFile(
    musicItem: MusicModel,
    listener: MutableLiveData<Pair<Int, Float>>,
    listPosition: Int
) {
    withContext(Dispatchers.IO) {
        try {
            val url = URL(musicItem.url)
            val connection = url.openConnection()
            connection.connect()
            // Can be -1 when the server gives no length, in which case no progress is posted until
            // the end.
            val lengthOfFile = connection.contentLength
            val musicDir =
                File(getApplication<Application>().filesDir, "music")
            // The download is written under a separate name, so a partial file never sits at the
            // final path.
            val temporaryFile = File(musicDir, musicItem.name + ".temp")
            musicDir.mkdirs()
            temporaryFile.createNewFile()
            val inputStream = BufferedInputStream(connection.getInputStream())
            val outputStream = FileOutputStream(temporaryFile)
            inputStream.use { inStream ->
                outputStream.use { outStream ->
                    val data = ByteArray(8192)
                    var totalWrittenSize = 0L
                    var count = inStream.read(data)
                    while (count >= 0) {
                        // Posted before each chunk is written, so it shows the bytes already
                        // saved; with 4096 of 8192 bytes saved, it posts 50f.
                        if (lengthOfFile > 0) listener.postValue(
                            listPosition to totalWrittenSize * 100f / lengthOfFile
                        )
                        outStream.write(data, 0, count)
                        totalWrittenSize += count.toLong()
                        count = inStream.read(data)
                    }
                }
            }
            val musicFile = File(musicDir, musicItem.name)
            temporaryFile.renameTo(musicFile)
            // Runs only when the whole stream was copied without an IOException.
            musicList[listPosition].apply {
                isDownloaded = true
                localPath = musicFile.path
            }
        } catch (e: IOException) {
            (errors as MutableLiveData<Throwable>).postValue(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // This is a child of the withContext scope, so the function returns only after it runs,
        // even when the download failed.
        launch(Dispatchers.Main) {
            listener.value = listPosition to 100f
            selectedSounds.remove(listPosition)
            volumeMap.removeSource(listener)
        }
    }
}
