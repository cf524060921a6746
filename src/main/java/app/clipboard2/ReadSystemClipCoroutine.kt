/*
 * Hands the system's primary clip and the time it was read to the history manager's import,
 * passing false as the third argument.
 */
package app.clipboard2

import android.content.ClipData
import kotlinx.coroutines.CoroutineScope

class ReadSystemClipCoroutine(
    private val manager: ClipboardHistoryManager,
    private val systemPrimaryClip: ClipData,
    private val readAt: Long
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Failures while importing the clip are ignored
        runCatching {
            manager.importClip(systemPrimaryClip, readAt, false)
        }
    }
}
