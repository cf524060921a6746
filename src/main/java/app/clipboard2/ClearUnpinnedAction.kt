/*
 * Clears only unpinned clips: their files are deleted, the table drops unpinned rows, then the
 * current clipboard's fingerprint is stored.
 */
package app.clipboard2

import android.content.ClipData

class ClearUnpinnedAction(
    private val manager: ClipboardHistoryManager,
    private val onClipboard: ClipData,
) {
    suspend operator fun invoke() {
        manager.getHistoryValue().history.filter { !it.isPinned }.forEach { old ->
            old.deleteFile(manager.getApp())
        }
        manager.getHistoryDb()?.clearUnpinned()
        manager.storeFingerprint(onClipboard)
    }
}
