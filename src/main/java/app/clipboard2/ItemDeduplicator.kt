/*
 * Finds an earlier history entry that holds the same media as a new clip. Text clips and clips
 * without a URI never match, and only entries of the same type that have a URI are compared.
 */
package app.clipboard2

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType

object ItemDeduplicator {
    // Looks for an existing media entry: same URI first, then same file length and hash.
    fun findMatchingItem(
        newItem: ClipEntry,
        history: List<ClipEntry>,
        fileLength: (ClipEntry) -> Long?,
        fileHash: (ClipEntry) -> String?,
    ): ClipEntry? {
        if (newItem.type == ClipboardItemType.TEXT) return null
        val newUri = newItem.uri ?: return null
        val sameKind = history.filter { it.type == newItem.type && it.uri != null }
        // A URI match is returned even if the file contents differ.
        sameKind.find { it.uri == newUri }?.let { return it }
        // A missing or zero length ends the search, so empty files never match by content.
        val newLen = fileLength(newItem)?.takeIf { it > 0 } ?: return null
        val sameLen = sameKind.filter { fileLength(it) == newLen }
        if (sameLen.isEmpty()) return null
        // The new clip is hashed only when some entry has an equal length. For example, with
        // candidate lengths 10 and 20 and a new length of 20, only one candidate is hashed.
        val newHash = fileHash(newItem) ?: return null
        return sameLen.find { fileHash(it) == newHash }
    }
}
