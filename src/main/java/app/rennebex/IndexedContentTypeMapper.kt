/*
 * Maps a list index to the content type of the item at that index.
 */
package app.rennebex

internal class IndexedContentTypeMapper<T>(
    private val contentType: Function1<T?, Any?>,
    private val items: List<T?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(this.items[index])
    }
}
