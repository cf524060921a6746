/*
 * Supplies a mutation for DictionaryStore.updateDeleted that removes every given key from the
 * deletion log. The kind value selects a branch, and each branch performs the same removal.
 */
package dictionary.store

class MapKeyRemover(private val kind: Int, private val keys: Collection<Any>) : Function1<MutableMap<String, Long>, Unit> {
    override fun invoke(deletions: MutableMap<String, Long>) {
        when (kind) {
            0 -> {
                keys as Collection<String>
                // Keys absent from the map leave it unchanged.
                for (word in keys) {
                    deletions.remove(word)
                }
            }
            else -> {
                keys as Collection<String>
                for (word in keys) {
                    deletions.remove(word)
                }
            }
        }
    }
}
