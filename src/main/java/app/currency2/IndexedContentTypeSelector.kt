/*
 * Maps a list position to its item's content type.
 */
package app.currency2

internal class IndexedContentTypeSelector(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
