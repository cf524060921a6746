/*
 * Keeps one JSON file that maps theme names to sync entries and entry ids to deletion timestamps.
 * Each mutating method holds a lock shared by every instance, reads the whole index, builds a
 * changed copy and hands it to saveIndex. saveIndex caps the deletions, then writes a temporary
 * file and renames it over the index. A missing or unreadable file reads as an empty index, which
 * the next save replaces.
 */
package app.sync2

import android.content.Context
import timber.log.Timber
import kotlinx.serialization.json.Json
import java.io.File
import java.util.UUID

/** Thread-safe store for the theme sync index file. */
class SyncIndexStore(private val context: Context) {

    /**
     * The path is rebuilt from filesDir on every access, and the temporary file in writeFile is
     * created in the same directory.
     */
    private val file: File get() = File(context.filesDir, "themes/saved").resolve("sync_index.json")
    private val json = Json { ignoreUnknownKeys = true }

    fun getIndexFile(): File = file

    fun readIndex(): SyncIndex {
        if (!file.exists()) return SyncIndex()
        return runCatching { json.decodeFromString(SyncIndex.serializer(), file.readText()) }
            .onFailure { Timber.e(it, "Theme sync index unreadable, starting a new one") }
            .getOrDefault(SyncIndex())
    }

    /**
     * Returns the indexed entry if there is one. Otherwise it records a new entry only when
     * themeFile exists, using a random id and the file's lastModified time, or the current time
     * when that is 0.
     */
    fun getOrCreateEntry(themeFile: File, logicalName: String): SyncEntry? = synchronized(lock) {
        val index = readIndex()
        val existing = index.themes[logicalName]
        if (existing != null) return existing

        if (!themeFile.exists()) return null

        val entry = SyncEntry(UUID.randomUUID().toString(), updatedAt = themeFile.lastModified().takeIf { it > 0L } ?: System.currentTimeMillis())
        saveIndex(index.copy(themes = index.themes + (logicalName to entry)))
        entry
    }

    fun markUsedNow(logicalName: String) = markUsed(System.currentTimeMillis(), logicalName)

    /**
     * Keeps the existing id or creates a new one, and removes any deletion recorded under that id,
     * so marking a theme used cancels its recorded deletion.
     */
    fun markUsed(timestamp: Long, logicalName: String) = synchronized(lock) {
        val index = readIndex()
        val existing = index.themes[logicalName]
        val id = existing?.id ?: UUID.randomUUID().toString()
        val entry = SyncEntry(id, timestamp)
        saveIndex(
            SyncIndex.create(
                themes = index.themes + (logicalName to entry),
                deletions = index.deletions - entry.id
            )
        )
    }

    /**
     * An unknown oldName still produces a fresh entry under newName. In both cases the timestamp
     * is now, and any entry already stored under newName is replaced.
     */
    fun renameEntry(oldName: String, newName: String) {
        val timestamp = System.currentTimeMillis()
        synchronized(lock) {
            val index = readIndex()
            val entry = index.themes[oldName]
                ?: SyncEntry(UUID.randomUUID().toString(), timestamp)

            val updated = entry.withUpdatedAt(timestamp)

            saveIndex(index.copy(themes = (index.themes - oldName) + (newName to updated)))
        }
    }

    fun putEntry(logicalName: String, id: String, lastModified: Long) = synchronized(lock) {
        val index = readIndex()
        // Drops any entry with this id stored under another name, so each id ends up under only
        // one name.
        val cleanedThemes = index.themes
            .filterValues { it.id != id }

        val newEntry = SyncEntry(id, lastModified)
        saveIndex(SyncIndex.create(cleanedThemes + (logicalName to newEntry), index.deletions - id))
    }

    fun markAccessed(logicalName: String) {
        val timestamp = System.currentTimeMillis()
        synchronized(lock) {
            val index = readIndex()
            // An unknown name returns without writing. Otherwise the entry leaves themes and its
            // id is recorded in deletions, stamped with the current time.
            val entry = index.themes[logicalName] ?: return
            saveIndex(SyncIndex.create(index.themes - logicalName, index.deletions + (entry.id to timestamp)))
        }
    }

    fun getThemes(): Map<String, SyncEntry> = synchronized(lock){readIndex().themes}

    fun mergeTimestamps(map: Map<String, Long>) {
        synchronized(lock) {
            if (map.isEmpty()) return

            val index = readIndex()
            val newDeletions = index.deletions.toMutableMap()

            // Keeps the later timestamp for each id. For example, a stored 200 and an incoming 150
            // keep 200, and equal values leave the stored one.
            for ((id, timestamp) in map) {
                val current = newDeletions[id]
                if (current == null || timestamp > current) {
                    newDeletions[id] = timestamp
                }
            }
            saveIndex(index.copy(deletions = newDeletions))
        }
    }

    fun getDeletions(): Map<String, Long> = synchronized(lock) {
        readIndex().deletions
    }

    fun removeDeletions(ids: Collection<String>) {
        synchronized(lock) {
            if (ids.isEmpty()) return

            val index = readIndex()
            saveIndex(index.copy(deletions = index.deletions - ids))
        }
    }

    fun removeById(id: String) = synchronized(lock) {
        val index = readIndex()
        val updatedThemes = index.themes.filterValues { it.id != id }

        saveIndex(index.copy(themes = updatedThemes))
    }

    /** Drops all recorded deletions. */
    fun clearDeletions() {
        synchronized(lock) {
            val index = readIndex()
            if (index.deletions.isEmpty()) return
            saveIndex(index.copy(deletions = emptyMap()))
        }
    }

    private fun saveIndex(index: SyncIndex) {
        // Above 500 deletions, only the 500 newest by timestamp are kept. For example, 503 entries
        // lose their 3 oldest.
        val toWrite = if (index.deletions.size > 500) {
            val trimmedDeletions = index.deletions.entries
                .sortedByDescending { it.value }
                .take(500)
                .associate { it.key to it.value }

            index.copy(deletions = trimmedDeletions)
        } else {
            index
        }

        writeFile(toWrite)
    }

    private fun writeFile(index: SyncIndex) {
        val target = file
        target.parentFile?.mkdirs()
        val tmp = File(target.parentFile, "sync_index.json.tmp")
        tmp.writeText(json.encodeToString(SyncIndex.serializer(), index))
        // If the rename fails, the temporary file is deleted and IllegalStateException is thrown
        // to the caller.
        if (!tmp.renameTo(target)) {
            tmp.delete()
            error("Could not save the theme sync index")
        }
    }

    companion object { private val lock = Any() }
}
