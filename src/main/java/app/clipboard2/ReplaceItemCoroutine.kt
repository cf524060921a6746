package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

// Deletes `oldItem` then inserts `newItem` and stores the new row id.
class ReplaceItemCoroutine(
    private val manager: ClipboardHistoryManager, private val oldItem: ClipEntry, private val newItem: ClipEntry,
) {
    fun run() {
        // Without a database both steps are skipped and the row id becomes 0.
        manager.historyDb?.delete(oldItem)
        newItem.id = manager.historyDb?.insert(newItem) ?: 0L
    }
}
