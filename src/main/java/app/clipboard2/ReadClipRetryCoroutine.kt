/*
 * Passes a non-null clip to handlePrimaryClip with the private-field flag false, discarding any
 * exception.
 */
package app.clipboard2

import android.content.ClipData

class ReadClipRetryCoroutine(
    private val manager: ClipboardHistoryManager,
    private val clip: ClipData,
    private val readAt: Long,
) {
    suspend fun run() {
        runCatching {
            manager.handlePrimaryClip(clip, readAt, false)
        }
    }
}
