package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

// Persists `item` and stores the inserted row id.
class ItemIdSaveCoroutine(
    private val manager: ClipboardHistoryManager, private val item: ClipEntry,
) {
    fun run() {
        // The row id falls back to 0 when there is no history database.
        item.id = manager.historyDb?.insert(item) ?: 0L
    }
}
