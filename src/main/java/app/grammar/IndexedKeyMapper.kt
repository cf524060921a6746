/*
 * Turns index lookups into keys: index n gives the key of items[n].
 */
package app.grammar

internal class IndexedKeyMapper(
    private val key: (GrammarMetric) -> Any,
    private val items: List<GrammarMetric>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
