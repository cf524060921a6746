/*
 * Pins a clipboard entry by resolving its stored row and writing back a pinned copy, then mirrors
 * the pin into the sync store when cloud sync is on.
 */
package app.clipboard2

import app.sync2.ClipboardSyncStore
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

// Pins the stored form of `listed` in the history DB; if cloud clipboard sync is enabled, records the item's hash on the sync log.
class PinnedClipRecorder(private val manager: ClipboardHistoryManager, private val listed: ClipEntry) {
    fun run() {
        val storedItem: ClipEntry = manager.resolveStoredItem(listed)
        val pinnedClip: ClipEntry = storedItem.copy(null, null, 0L, true, null)
        manager.historyDb?.update(pinnedClip)
        // The pin is already written here, so sync being off or failing never undoes it.
        if (manager.isCloudClipboardSyncEnabled()) {
            try {
                // Hashes the resolved stored item, not the pinned copy; a null or empty hash
                // records nothing.
                val pinnedHash: String? = ClipItemFiles.computeItemHash(manager.getApp(), storedItem)
                pinnedHash?.let { itemHash: String ->
                    val syncStore: ClipboardSyncStore = manager.getSyncLog()
                    val timestamp: Long = System.currentTimeMillis()
                    if (itemHash.isNotEmpty()) {
                        syncStore.updateDeletedClips(HandwritingLambda(itemHash, 20))
                        syncStore.updatePinnedClips(CacheEntryAction(itemHash, timestamp, syncStore))
                        return
                    }
                }
            } catch (th2: Throwable) {
                // Errors from hashing or either sync store update are logged and swallowed.
                Logger2.f(th2, "Could not record pinned clip for sync", *arrayOfNulls<Any>(0))
            }
        }
    }
}
