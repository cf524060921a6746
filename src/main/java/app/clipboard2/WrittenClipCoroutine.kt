/*
 * Feeds a written clip through handlePrimaryClip, with the private-field flag always false.
 */
package app.clipboard2

import android.content.ClipData

class WrittenClipCoroutine(
    private val manager: ClipboardHistoryManager, private val written: ClipData, private val readAt: Long,
) {
    suspend fun run() {
        manager.handlePrimaryClip(written, readAt, false)
    }
}
