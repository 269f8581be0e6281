/*
 * Forwards the given LiveData flag to CoroutineOwner.loadRibbon and adds no logic of its own.
 */
package app.coloring.viewmodel

import androidx.lifecycle.MutableLiveData

suspend fun liveDataUpdateLambda(templatesDownloadingStatus:  MutableLiveData<Boolean>, coroutineScope: CoroutineOwner) {
    coroutineScope.loadRibbon(templatesDownloadingStatus)
}
