/*
 * Refreshes a clip's size once history is ready, writing the value returned by the database onto
 * both a copy and the original entry.
 */
package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

class ItemSizeUpdater(
    private val manager: ClipboardHistoryManager,
    private val item: ClipEntry,
) {
    suspend operator fun invoke() {
        manager.isHistoryReady(10_000L) || return
        val copy = item.copy()
        // A null result or a missing database leaves the size unchanged.
        val newSize = manager.getHistoryDb()?.updateSize(copy) ?: return
        copy.size = newSize
        item.size = newSize
    }
}
