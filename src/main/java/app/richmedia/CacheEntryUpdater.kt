/*
 * One callable that picks one of five actions by tag: it emits staggered-grid placeholder items
 * from aspect ratios, resets a glide gesture, or updates a mutable map of keys to timestamps by
 * pruning, merging or touching a single key. Factories and the constructor fix the tag, the
 * captured target and a long value, and the caller passes the grid scope or the map as the
 * argument. The map updates end with a size trim from the matching store.
 */
package app.richmedia

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.ui.graphics.Color
import dictionary.store.DictionaryStore
import app.gesture.GlideTypingController
import app.sync2.ClipboardSyncStore

internal class CacheEntryUpdater private constructor(
    private val tag: Int,
    private val timeMillis: Long,
    private val target: Any?,
) : (Any?) -> Unit {

    /** Tag 2: drops a store's entries older than a year before [time] and trims the rest. */
    constructor(time: Long, store: DictionaryStore) : this(2, time, store)

    companion object {
        // The color's packed bits travel in timeMillis, and tag 0 turns them back into a Color.
        fun forList(items: List<Float>, color: Long): CacheEntryUpdater {
            return CacheEntryUpdater(0, color, items)
        }

        fun forGlide(classifier: GlideTypingController, time: Long): CacheEntryUpdater {
            return CacheEntryUpdater(1, time, classifier)
        }

        fun forCache(map: Map<String, Long>, trimTracker: ClipboardSyncStore, time: Long): CacheEntryUpdater {
            return CacheEntryUpdater(3, time, map)
        }

        fun forKey(key: String, time: Long, trimTracker: ClipboardSyncStore): CacheEntryUpdater {
            return CacheEntryUpdater(4, time, key)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?) {
        when (tag) {
            0 -> {
                val scope = o as LazyStaggeredGridScope
                val items = target as List<Float>
                // One GridItemContent serves every index; the list size sets how many grid items
                // are emitted.
                val content = GridItemContent(Color(timeMillis.toULong()), items)
                scope.items(items.size) { index -> content(this, index) }
            }
            1 -> {
                (target as GlideTypingController).resetGestureIfCurrent(timeMillis)
            }
            2 -> {
                val current = o as MutableMap<String, Long>
                // Entries older than one year are dropped.
                val cutoff = timeMillis - 31536000000L
                val newest = current.values.maxOrNull()
                // On an empty map maxOrNull is null, so no entries are removed and no trim
                // happens.
                if (newest != null) {
                    current.entries.removeAll { it.value < cutoff || it.value > newest }
                    DictionaryStore.trimSize(current)
                }
            }
            3 -> {
                val current = o as MutableMap<String, Long>
                val items = target as Map<String, Long>
                for ((key, timestamp) in items) {
                    // Empty keys are never stored.
                    if (key.isEmpty()) continue
                    // Future timestamps are capped at timeMillis: incoming 700 with time 600
                    // becomes 600.
                    val effectiveTime = timestamp.coerceAtMost(timeMillis)
                    val existing = current[key]
                    // A newer or equal existing value wins: existing 650 keeps 650 against an
                    // effective 600, while existing 500 is replaced by 600.
                    if (existing != null && effectiveTime <= existing) continue
                    current[key] = effectiveTime
                }
                ClipboardSyncStore.trimToLimit(current)
            }
            else -> {
                val current = o as MutableMap<String, Long>
                val key = target as String
                val existing = current[key]
                // A key's timestamp only moves forward; an older or equal time leaves the entry
                // unchanged.
                if (existing == null || timeMillis > existing) {
                    current[key] = timeMillis
                }
                ClipboardSyncStore.trimToLimit(current)
            }
        }
    }
}
