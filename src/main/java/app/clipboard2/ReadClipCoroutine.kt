/*
 * Wraps one handlePrimaryClip call as a suspend step, passing the read time and private-field flag
 * unchanged.
 */
package app.clipboard2

import android.content.ClipData

// Processes `systemPrimaryClip` via handlePrimaryClip.
class ReadClipCoroutine(
    private val manager: ClipboardHistoryManager,
    private val systemPrimaryClip: ClipData?,
    private val readAt: Long,
    private val copiedInPrivateField: Boolean,
) {
    suspend fun run() {
        manager.handlePrimaryClip(systemPrimaryClip, readAt, copiedInPrivateField)
    }
}
