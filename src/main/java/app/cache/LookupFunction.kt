/*
 * Adapts the store to the lookup shape: kind 0 runs lookupReading, any other kind returns distinct
 * word texts for the code, capped at limit.
 */
package app.cache

class LookupFunction(private val owner: DictionaryStore, private val kind: Int) :
    (String, Int) -> List<String> {
    override fun invoke(code: String, limit: Int): List<String> = when (kind) {
        0 -> owner.lookupReading(code, limit)
        else -> owner.loadWords(listOf(code))[code].orEmpty()
            .map { it.text }.distinct()
            .take(limit)
    }
}
