/*
 * Empties the whole clip history: each listed clip is recorded as removed and its file deleted,
 * then the table is cleared and the current clipboard's fingerprint stored.
 */
package app.clipboard2

import android.content.ClipData

class ClearAllAction(
    private val manager: ClipboardHistoryManager,
    private val onClipboard: ClipData,
) {
    suspend operator fun invoke() {
        manager.getHistoryValue().history.forEach { old ->
            manager.recordRemovedClip(old)
            old.deleteFile(manager.getApp())
        }
        // With no open history database the table step is skipped, but the files above are already
        // gone.
        manager.getHistoryDb()?.clearAll()
        manager.storeFingerprint(onClipboard)
    }
}
