/*
 * Keeps two word-to-timestamp logs, deleted words and added words, as JSON strings in one private
 * SharedPreferences file. Reads decode the stored string into an insertion-ordered map. The update
 * methods apply a caller-supplied mutation under a process-wide lock and write back only if the
 * map changed. Companion helpers build those mutations: marking a word deleted, pruning both logs
 * against the current time, and capping a map's size. The read methods take no lock themselves.
 */
package dictionary.store

import android.content.Context
import androidx.core.content.edit
import app.floatingbutton.TimeFilterFunction
import app.handwriting.FilterPredicate
import app.richmedia.CacheEntryUpdater
import app.theme2.SortComparator
import backup.model.DeletedWord
import kotlinx.serialization.json.Json
import timber.log.Timber

class DictionaryStore(context: Context) {
    private val prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    private val json = Json(Json.Default) { ignoreUnknownKeys = true }

    fun clear() = synchronized(lock) {
        prefs.edit {
            remove(DELETED_KEY)
            remove(ADDED_KEY)
        }
    }

    /**
     * Removes each word from the deletion log; if none of them was logged, the map is unchanged
     * and nothing is written.
     */
    fun restoreWords(words: Collection<String>) {
        if (words.isEmpty()) return
        updateDeleted(MapKeyRemover(0, words))
    }

    fun readAddedWords(): LinkedHashMap<String, Long> {
        // A missing key gives an empty map. A string that fails to decode is logged and also gives
        // an empty map, so a later update that changes the map overwrites it, while an unchanged
        // update leaves it stored.
        val raw = prefs.getString(ADDED_KEY, null) ?: return LinkedHashMap()
        return try {
            LinkedHashMap(json.decodeFromString<Map<String, Long>>(raw))
        } catch (e: Exception) {
            Timber.w(e, "Dictionary additions log unreadable, starting a new one")
            LinkedHashMap()
        }
    }

    fun readDeletedWords(): LinkedHashMap<String, Long> {
        val raw = prefs.getString(DELETED_KEY, null) ?: return LinkedHashMap()
        return try {
            val now = System.currentTimeMillis()
            val map = json.decodeFromString<Map<String, Long>>(raw)
            // Entries stamped later than the current time are skipped.
            val live = LinkedHashMap<String, Long>()
            // Example: with now at 1000, an entry stamped 1200 is left out, and because
            // updateDeleted writes back this filtered map, that entry leaves storage on the next
            // write that changes the map.
            for ((word, time) in map) if (time <= now) live[word] = time
            LinkedHashMap(live)
        } catch (e: Exception) {
            Timber.w(e, "Dictionary deletion log unreadable, starting a new one")
            LinkedHashMap()
        }
    }

    fun updateAdded(updater: (MutableMap<String, Long>) -> Unit) {
        synchronized(lock) {
            val current = readAddedWords()
            val before = current.toMap()
            updater(current)
            // Comparing against the snapshot skips the disk write when the updater made no change,
            // for example when it removes absent words.
            if (current == before) return
            prefs.edit { putString(ADDED_KEY, json.encodeToString(current.toMap())) }
        }
    }

    fun updateDeleted(updater: (MutableMap<String, Long>) -> Unit) {
        synchronized(lock) {
            val current = readDeletedWords()
            val before = current.toMap()
            updater(current)
            // This follows the same write-on-change rule as updateAdded.
            if (current == before) return
            prefs.edit { putString(DELETED_KEY, json.encodeToString(current.toMap())) }
        }
    }

    companion object {
        private const val FILE_NAME = "syrono_dictionary_deletions"
        private const val DELETED_KEY = "deleted_words"
        private const val ADDED_KEY = "added_words"
        private const val MAX_ENTRIES = 5000
        /**
         * Because the lock lives in the companion, one lock serializes updates from every
         * DictionaryStore instance in the process.
         */
        private val lock = Any()
        // Keeps only the first MAX_ENTRIES entries in comparator order and removes the rest.
        fun trimSize(map: MutableMap<String, Long>) { if (map.size <= MAX_ENTRIES) return; val keepKeys = map.entries.sortedWith(SortComparator(11)).take(MAX_ENTRIES).map { it.key }.toSet(); map.entries.removeAll(FilterPredicate(1, keepKeys)) }
        /**
         * Both updaters get the same now value, so both logs are filtered against one instant.
         */
        fun pruneExpired(store: DictionaryStore) { val now = System.currentTimeMillis(); store.updateDeleted(store.let { CacheEntryUpdater(now, it) }); store.updateAdded { TimeFilterFunction(now, 1).invoke(it) } }
        /**
         * The record and the cap given to MapUpdater share one timestamp, so the word is stamped
         * now unless its existing stamp is already at or after now.
         */
        fun markDeleted(store: DictionaryStore, word: String) { val now = System.currentTimeMillis(); val kept = listOf(DeletedWord(word, now)); if (kept.isEmpty()) return; store.updateDeleted(MapUpdater(kept, store, now, 1)) }
    }

    /**
     * These wrap the read methods in the shared lock, so a read never interleaves with an update's
     * read-modify-write.
     */
    fun getAddedWords(): LinkedHashMap<String, Long> = synchronized(lock) { readAddedWords() }
    fun getDeletedWords(): LinkedHashMap<String, Long> = synchronized(lock) { readDeletedWords() }
}
