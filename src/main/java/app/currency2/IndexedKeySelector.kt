/*
 * Maps a list position to the key of its item.
 */
package app.currency2

internal class IndexedKeySelector(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
