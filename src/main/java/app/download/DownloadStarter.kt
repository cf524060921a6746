/*
 * Pairs the task with the observer's current value, which must be a DownloadDao or the cast
 * throws. It then runs the checker's start on the IO dispatcher, suspending until it finishes.
 */
package app.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DownloadStarter(
    private val stateObserver: StateTransformObserver,
    private val task: DownloadTask
) {
    suspend fun start() {
        val dao = stateObserver.value as DownloadDao
        val checker = LanguageDictionaryChecker(task = task, dao = dao)
        val flushOwner = FlushOwner(task)
        withContext(Dispatchers.IO) {
            checker.executeStartDownload(flushOwner = flushOwner)
        }
    }
}
