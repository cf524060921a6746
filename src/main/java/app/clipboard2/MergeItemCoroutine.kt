package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

// Saves `item`, or replaces a matching stored clip with it (pinned when the match was pinned) and
// deletes the old clip's content URI when it differs; failures while matching or deleting are ignored.
class MergeItemCoroutine(
    private val item: ClipEntry,
    private val manager: ClipboardHistoryManager,
    private val media: RowHolder?,
) {
    fun run() {
        var clipEntry: ClipEntry? = null
        try {
            // With no database, the history counts as empty and the item is inserted as new.
            val list: List<ClipEntry> = manager.historyDb?.list() ?: emptyList()
            clipEntry = ItemDeduplicator.findMatchingItem(
                item,
                list,
                { ClipboardQueryFunction(manager, 1)(it) as Long? },
                { ClipboardQueryFunction(manager, 2)(it) as String? }
            )
        } catch (c: Throwable) {
        }

        var rowId: Long = 0L
        // When there is no match, or matching threw, the item is stored as a fresh row and bound
        // to the media holder.
        if (clipEntry == null) {
            item.id = manager.historyDb?.insert(item) ?: 0L
            val mediaHolder: RowHolder? = media
            if (mediaHolder != null) {
                mediaHolder.setRow(item)
            }
            return
        }

        // Deleting the match first leaves one stored row for the merged clip.
        manager.historyDb?.delete(clipEntry)
        val merged: ClipEntry =
            if (clipEntry.isPinned) item.copy(isPinned = true) else item
        // rowId stays 0, so with no database the merged clip gets row id 0.
        merged.id = manager.historyDb?.insert(merged) ?: rowId
        item.id = merged.id
        manager.mediaRowReplacements[clipEntry] = merged
        if (media != null) {
            media.setReplaced(clipEntry)
        }

        val replacedHolder = media
        if (replacedHolder != null) {
            replacedHolder.setRow(merged)
        }
        // With the same URI the merged clip still uses that content, so it must not be deleted.
        if (clipEntry.uri == item.uri) {
            return
        }

        clipEntry.deleteFile(manager.app)
        return
    }
}
