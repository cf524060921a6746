/*
 * Each minute until its scope is cancelled, asks the manager to delete expired clips from the
 * current history. The first pass runs only after one full minute.
 */
package app.clipboard2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PollLoop(
    private val manager: ClipboardHistoryManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(60_000)
            manager.deleteExpiredClips(manager.getHistoryValue())
        }
    }
}
