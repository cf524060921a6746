/*
 * Batch form of single deletion: all entries are resolved first, then each is recorded as removed,
 * the table deletes them in one call, and the files go last.
 */
package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

class DeleteItemsAction(
    private val manager: ClipboardHistoryManager,
    private val listed: List<ClipEntry>,
) {
    suspend operator fun invoke() {
        val items = listed.map { manager.resolveMediaRow(it) }
        items.forEach { manager.recordRemovedClip(it) }
        manager.getHistoryDb()?.deleteItems(items)
        items.forEach { it.deleteFile(manager.getApp()) }
    }
}
