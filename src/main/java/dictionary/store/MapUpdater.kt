/*
 * Records deletion timestamps into a word-to-time map, for use with DictionaryStore.updateDeleted.
 * Kind 0 reads keys as plain words stamped with timestamp. Any other kind reads DeletedWord
 * records whose stamp is capped at timestamp. A new stamp replaces only a strictly older one, and
 * the map is then trimmed to the store's size limit.
 */
package dictionary.store

import backup.model.DeletedWord
import kotlin.math.min

class MapUpdater(private val keys: List<Any>, private val store: DictionaryStore, private val timestamp: Long, private val kind: Int) : Function1<MutableMap<String, Long>, Unit> {
    override fun invoke(deletions: MutableMap<String, Long>) {
        when (kind) {
            0 -> {
                keys as List<String>
                for (word in keys) {
                    if (word.isEmpty()) continue
                    val existing = deletions[word]
                    // Empty words are skipped, and an equal or newer stamp is kept: an existing
                    // 2000 with timestamp 2000 stays 2000.
                    if (existing != null && timestamp <= existing) continue
                    deletions[word] = timestamp
                }
                DictionaryStore.trimSize(deletions)
            }
            else -> {
                keys as List<DeletedWord>
                for (record in keys) {
                    if (record.word.isEmpty()) continue
                    // Example: deletedAt 5000 with timestamp 3000 stores 3000, so no record is
                    // stamped later than the given time.
                    val newTimestamp = min(record.deletedAt, timestamp)
                    val existing = deletions[record.word]
                    if (existing != null && newTimestamp <= existing) continue
                    deletions[record.word] = newTimestamp
                }
                DictionaryStore.trimSize(deletions)
            }
        }
    }
}
