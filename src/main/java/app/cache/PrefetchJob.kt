/*
 * Fetches the store's table in the background; once it is installed, checkedAt is cleared under
 * the store's lock so ensureOpen retries. fetching is reset in every outcome, letting a later
 * lookup launch again.
 */
package app.cache

import app.locale.AppLogger
import app.locale.LogLevel

internal class PrefetchJob(private val store: DictionaryStore) {
    suspend fun run() {
        try {
            val files = store.files
            val table = store.table
            files.fetch(table)
            val target = files.getInstalledFile(table)
            if (target != null) {
                synchronized(store) { store.checkedAt = -1 }
                store.ensureOpen()
            }
        } catch (cause: Exception) {
            AppLogger.log("KanaKanji", "prefetch failed: $cause", LogLevel.WARN)
        } finally {
            store.fetching.set(false)
        }
    }
}
