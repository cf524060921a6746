/*
 * Inserts a batch of clip entries into the manager's history store, each copied as unpinned, and
 * does nothing when the batch is empty or the store is null.
 */
package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry
import kotlinx.coroutines.CoroutineScope

class AddItemsToHistoryCoroutine(
    private val items: List<ClipEntry>,
    private val manager: ClipboardHistoryManager
) {
    suspend fun invoke(scope: CoroutineScope) {
        if (items.isNotEmpty()) {
            val dao = manager.historyDb
            if (dao != null) {
                items.map { it.copy(isPinned = false) }.forEach { dao.insert(it) }
            }
        }
    }
}
