package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

class PinnedItemsCollector(private val manager: ClipboardHistoryManager) {
    // SCOPE: pinned-collect — collecting pinned clipboard history entries.
    // INPUT: none (reads the manager's history database).
    // OUTPUT: the pinned ClipEntry rows (empty when no history database).
    // ERRORS: no checked exceptions.
    fun run(): List<ClipEntry> {
        // With no database this returns an empty list instead of failing.
        val entries = manager.historyDb?.list() ?: return emptyList()
        val pinned = mutableListOf<ClipEntry>()
        // Pinned entries keep the order the database returns.
        for (entry in entries) {
            if (entry.isPinned) {
                pinned.add(entry)
            }
        }
        return pinned
    }
}
