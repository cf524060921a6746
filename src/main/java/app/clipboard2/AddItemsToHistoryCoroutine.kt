package app.clipboard2

import app.clipboard.data.ClipEntry
import kotlinx.coroutines.CoroutineScope

class AddItemsToHistoryCoroutine(
    private val items: List<ClipEntry>,
    private val manager: ClipboardHistoryManager
) {
    suspend fun invoke(scope: CoroutineScope) {
        if (items.isNotEmpty()) {
            val dao = manager.dao()
            if (dao != null) {
                // Every inserted copy is unpinned; an empty list or missing database writes
                // nothing.
                dao.insertAll(items.map { it.copy(isPinned = false) })
            }
        }
    }
}
