package app.clipboard2

import v6.ClipEntry

class DispatchRemovedItemsBatch(
    private val itemsToRemove: List<ClipEntry>,
    private val manager: ClipboardHistoryManager,
) {
    suspend operator fun invoke() {
        // Removes rows only and does nothing without a database.
        manager.getHistoryDb()?.deleteItems(itemsToRemove)
    }
}
