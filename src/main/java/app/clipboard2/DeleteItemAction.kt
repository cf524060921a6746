/*
 * Deletes one clip: the listed entry is first passed through resolveMediaRow, then the result is
 * recorded as removed, dropped from the table and its file deleted.
 */
package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

class DeleteItemAction(
    private val manager: ClipboardHistoryManager,
    private val listed: ClipEntry,
) {
    suspend operator fun invoke() {
        val clip = manager.resolveMediaRow(listed)
        manager.recordRemovedClip(clip)
        manager.getHistoryDb()?.deleteItem(clip)
        clip.deleteFile(manager.getApp())
    }
}
