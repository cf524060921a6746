/*
 * Runs a listed entry through the manager's preparation and remembers it, then writes it to the
 * store as unpinned if a store exists.
 */
package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

class UpdateListedItemCoroutine(
    private val manager: ClipboardHistoryManager,
    private val listed: ClipEntry
) {
    suspend fun invoke() {
        val entry = manager.prepareEntry(listed)
        manager.rememberEntry(entry)
        manager.dao()?.update(entry.copy(isPinned = false))
    }
}
