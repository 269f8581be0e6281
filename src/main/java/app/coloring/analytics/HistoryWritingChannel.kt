/*
 * Queues history steps from any caller and writes each one, wrapped as a historyArray JSON object,
 * to a file from a single IO coroutine. The channel is shared by the senders in addStep and the
 * writer loop started in init.
 */
package app.coloring.analytics

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

class HistoryWritingChannel(path: String?, private val scope: CoroutineScope) {
    /**
     * Rendezvous channel with no buffer, so each send suspends until the writer loop takes the
     * step. It must be declared before the init block, which uses or closes it.
     */
    private val historyChannel: Channel<String> = Channel()
    fun addStep(step: String): Job {
        return scope.launch {
            // Empty steps are dropped, and so is every step once the channel is closed, as it is
            // from the start when no path was given.
            if (step.isNotEmpty() && !historyChannel.isClosedForReceive && !historyChannel.isClosedForSend) {
                historyChannel.send(step)
            }
        }
    }

    init {
        if (path != null) {
            val file = File(path)
            file.parentFile?.let {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
            scope.launch(Dispatchers.IO) {
                for (fileText in historyChannel) {
                    CommonUtils.writeFileText(file, "{\"historyArray\":$fileText}")
                    // Closing the channel ends the for loop once the scope is no longer active and
                    // nothing is left to write.
                    if (!isActive && historyChannel.isEmpty) {
                        historyChannel.close()
                    }
                }
            }
        } else {
            historyChannel.close()
        }
    }
}
