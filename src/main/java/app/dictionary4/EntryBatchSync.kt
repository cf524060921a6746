/*
 * Finds which of the given word and shortcut entries are already stored, publishes their words
 * through the shared stored reference, and passes those words and their shortcuts to
 * WordRevertCache.
 */
package app.dictionary4

import app.userdictionary.UserDictionaryManager
import kotlin.jvm.internal.Ref

internal class EntryBatchSync(
    private val entries: List<Pair<String, String?>>,
    private val manager: UserDictionaryManager,
    private val stored: Ref.ObjectRef<Set<String>>
) {

    suspend fun run() {
        val all = this.manager.getAllWords()
        val persisted = UserDictionaryWordCache.findMatchingEntries(this.entries, all)
        val set = HashSet<String>()
        for (pair in persisted) {
            set += pair.first
        }
        this.stored.element = set
        val data = ArrayList<String>()
        for (pair in persisted) {
            // A null or blank shortcut is dropped, so an entry ("hi", " ") adds only "hi".
            data.addAll(listOfNotNull(pair.first, pair.second.let { shortcut -> 
                if (shortcut == null || shortcut.isBlank()) null else shortcut
             }))
        }
        WordRevertCache.updateWords(added = data)
    }
}
