/*
 * Removes the given entries from the history table in one call, and does nothing when no database
 * is open.
 */
package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

class DispatchRemovedItems(
    private val itemsToRemove: List<ClipEntry>,
    private val manager: ClipboardHistoryManager,
) {
    suspend operator fun invoke() {
        manager.historyDb?.delete(itemsToRemove)
    }
}
