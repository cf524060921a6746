/*
 * Same steps as DispatchRemovedItems: one delete call for the whole list, skipped when no history
 * database is open.
 */
package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

class DispatchRemovedItemsBatch(
    private val itemsToRemove: List<ClipEntry>,
    private val manager: ClipboardHistoryManager,
) {
    suspend operator fun invoke() {
        manager.historyDb?.delete(itemsToRemove)
    }
}
