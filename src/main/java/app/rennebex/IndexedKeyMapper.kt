/*
 * Maps a list index to the key computed for the item at that index.
 */
package app.rennebex

internal class IndexedKeyMapper<T>(
    private val key: Function1<T, Any>,
    private val items: List<T>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
