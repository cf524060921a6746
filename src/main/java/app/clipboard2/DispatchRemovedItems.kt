package app.clipboard2

import v6.ClipEntry

class DispatchRemovedItems(
    private val itemsToRemove: List<ClipEntry>,
    private val manager: ClipboardHistoryManager,
) {
    suspend operator fun invoke() {
        // Does nothing when the history database is unavailable.
        manager.getHistoryDb()?.deleteItems(itemsToRemove)
    }
}
