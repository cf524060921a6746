/*
 * Stores two JSON maps in private shared preferences: deleted-clip tombstones and pin times, each
 * mapping a string key to a millisecond timestamp. Writers go through the update methods, which
 * read the map, let the caller change it, and save only when it changed. The lock lives in the
 * companion object, so every instance shares it. Unreadable JSON reads as an empty map, which the
 * next saved change replaces.
 */
package app.sync2

import android.content.Context
import androidx.core.content.edit
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class ClipboardSyncStore(context: Context) {

    private val prefs = context.getSharedPreferences("syrono_clipboard_sync", Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }


    fun getPinnedAt(hash: String): Long? { synchronized(lock) { return readPinnedClips()[hash] } }


    /** The current deleted-clips tombstones. */
    val deletedClips: LinkedHashMap<String, Long>
        get() = synchronized(lock) { readDeletedClips() }

    /** Forget all clipboard-sync state. */
    fun clearAll() {

        synchronized(lock) {
            prefs.edit {
                remove(KEY_DELETED)
                remove(KEY_PINNED)
            }
        }

    }

    fun updateDeletedClips(transform: (LinkedHashMap<String, Long>) -> Unit) {
        synchronized(lock) {
            val map = readDeletedClips()
            val original = map.toMap()

            transform(map)

            // The comparison is against the copy taken before the transform, so a transform that
            // changes nothing causes no write, even if reading dropped or clamped entries.
            if (map != original) {
                prefs.edit { putString(KEY_DELETED, json.encodeToString(serializer<Map<String, Long>>(), map.toMap())) }
            }
        }
    }

    fun updatePinnedClips(transform: (LinkedHashMap<String, Long>) -> Unit) {
        synchronized(lock) {
            val map = readPinnedClips()
            val original = map.toMap()

            transform(map)

            if (map != original) {
                prefs.edit { putString(KEY_PINNED, json.encodeToString(serializer<Map<String, Long>>(), map.toMap())) }
            }
        }
    }


    fun readDeletedClips(): LinkedHashMap<String, Long> {

        val raw = prefs.getString(KEY_DELETED, null) ?: return LinkedHashMap()

        return try {
            val now = System.currentTimeMillis()
            val parsed = json.decodeFromString(serializer<Map<String, Long>>(), raw)
            // Tombstones dated after the current time are left out of the result.
            LinkedHashMap(parsed.filter { (_, deletedAt) -> deletedAt <= now })

        } catch (e: Exception) {
            timber.log.Timber.w(e, "Clipboard sync log unreadable, starting a new one")
            LinkedHashMap()
        }
    }

    fun readPinnedClips(): LinkedHashMap<String, Long> {

        val raw = prefs.getString(KEY_PINNED, null) ?: return LinkedHashMap()

        return try {
            val now = System.currentTimeMillis()
            val parsed = json.decodeFromString(serializer<Map<String, Long>>(), raw)
            // A pin time in the future is clamped, e.g. with now at 1000 a stored 5000 reads as
            // 1000.
            LinkedHashMap(parsed.mapValues { (_, pinnedAt) -> minOf(pinnedAt, now) })

        } catch (e: Exception) {
            LinkedHashMap()
        }
    }

    companion object {
        private val lock = Any()
        private const val KEY_DELETED = "deleted_clips"
        private const val KEY_PINNED = "pinned_clips"

        /** Keeps only the 2000 most recent entries of the map. */
        fun trimToLimit( map: MutableMap<String, Long>) {
            // Sorts by timestamp, newest first, and keeps the first 2000 keys; with 2001 entries,
            // the single oldest is removed.
            if (map.size <= 2000) return
            map.entries.sortedWith(compareByDescending { it.value }).take(2000)
                .map { it.key }
                .toSet()
                .also { keep -> map.entries.removeAll { it.key !in keep } }
        }
    }
}
