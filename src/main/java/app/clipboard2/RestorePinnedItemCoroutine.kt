/*
 * Puts a restored clip entry back into history as a pinned item. It returns false only when no
 * store is available.
 */
package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry
import app.clipboard.data.ClipboardItemType
import kotlinx.coroutines.CoroutineScope

class RestorePinnedItemCoroutine(
    private val manager: ClipboardHistoryManager,
    private val restored: ClipEntry
) {
    suspend fun invoke(scope: CoroutineScope): Boolean {
        val dao = manager.dao() ?: return false
        val entry = restored.copyForRestore()
        // An entry the manager refuses to store still returns true, so false means only that the
        // store was missing.
        if (!manager.isStorable(entry)) {
            return true
        }
        if (entry.type == ClipboardItemType.TEXT) {
            // An identical text entry already exists: reuse it instead of inserting a duplicate
            val existing = dao.loadAll().firstOrNull {
                it.type == ClipboardItemType.TEXT && it.text == entry.text
            }
            if (existing != null) {
                // A matching entry that is already pinned is left unchanged; an unpinned match is
                // pinned in place instead of being duplicated.
                if (!existing.isPinned) {
                    dao.update(existing.copy(isPinned = true))
                }
                return true
            }
        }
        // Non-text entries, and text with no existing match, are inserted as new rows.
        dao.insert(entry)
        return true
    }
}
