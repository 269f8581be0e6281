/*
 * Suspends while the given downloader runs its download, handing it the progress LiveData.
 */
package app.coloring.viewmodel

import androidx.lifecycle.MutableLiveData

suspend fun dispatchToDownloader(
    downloader: TemplateDownloader,
    progress: MutableLiveData<Pair<Int, Float>>
) {
    downloader.download(progress)
}
